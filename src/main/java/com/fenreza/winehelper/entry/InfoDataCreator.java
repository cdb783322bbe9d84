/*
 * Rebuilds an InfoData from a Parcel and allocates typed InfoData arrays.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class InfoDataCreator implements Parcelable.Creator<InfoData>
{
    @Override
    public InfoData createFromParcel(Parcel in)
    {
        // The reads follow a fixed layout: two ints, seven strings, four ints, then one string.
        // The writer must use the same order and types. Since the Parcel keeps no field names, any
        // mismatch gives fields the wrong values rather than an error.
        InfoData infoData = new InfoData();
        infoData.setInfoId(in.readInt());
        infoData.setCategoryId(in.readInt());
        infoData.setTitle(in.readString());
        infoData.setSubTitle(in.readString());
        infoData.setImageUrl(in.readString());
        infoData.setContent(in.readString());
        infoData.setUpdatedTime(in.readString());
        infoData.setEndTime(in.readString());
        infoData.setCategoryName(in.readString());
        infoData.setVisitCount(in.readInt());
        infoData.setLikeCount(in.readInt());
        infoData.setShareCount(in.readInt());
        infoData.setFavoriteCount(in.readInt());
        infoData.setUrl(in.readString());

        return infoData;
    }

    @Override
    public InfoData[] newArray(int size)
    {
        return new InfoData[size];
    }
}
