/*
 * Rebuilds a SellerData from a Parcel and allocates typed SellerData arrays.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class SellerDataCreator implements Parcelable.Creator<SellerData>
{
    @Override
    public SellerData createFromParcel(Parcel in)
    {
        // The order is one int, five strings, two ints, then two strings, and it must match the
        // write order exactly. Price is read as a string, so the writer must also write it as a
        // string.
        SellerData sellerData = new SellerData();
        sellerData.setSupplierId(in.readInt());
        sellerData.setName(in.readString());
        sellerData.setLogo(in.readString());
        sellerData.setSiteUrl(in.readString());
        sellerData.setPrice(in.readString());
        sellerData.setBuyUrl(in.readString());
        sellerData.setBuyCount(in.readInt());
        sellerData.setTrend(in.readInt());
        sellerData.setPriceLog(in.readString());
        sellerData.setOrderTime(in.readString());
        return sellerData;
    }

    @Override
    public SellerData[] newArray(int size)
    {
        return new SellerData[size];
    }
}
