package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class SellerDataCreator implements Parcelable.Creator<SellerData>
{
    @Override
    public SellerData createFromParcel(Parcel in)
    {
        SellerData sellerData = new SellerData();
        sellerData.setSellerType(in.readInt());
        sellerData.setName(in.readString());
        sellerData.setLogo(in.readString());
        sellerData.setSiteUrl(in.readString());
        sellerData.setEmail(in.readString());
        sellerData.setWebsite(in.readString());
        sellerData.setBuyCount(in.readInt());
        sellerData.setStatus(in.readInt());
        sellerData.setLogoUrl(in.readString());
        sellerData.setDescription(in.readString());
        return sellerData;
    }

    @Override
    public SellerData[] newArray(int size)
    {
        return new SellerData[size];
    }
}
