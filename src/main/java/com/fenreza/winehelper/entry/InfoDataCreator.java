package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class InfoDataCreator implements Parcelable.Creator<InfoData>
{
    @Override
    public InfoData createFromParcel(Parcel in)
    {
        InfoData infoData = new InfoData();
        infoData.setSortOrder(in.readInt());
        infoData.setLevel(in.readInt());
        infoData.setTitle(in.readString());
        infoData.setSubtitle(in.readString());
        infoData.setImageUrl(in.readString());
        infoData.setLinkUrl(in.readString());
        infoData.setStartTime(in.readString());
        infoData.setEndTime(in.readString());
        infoData.setLocation(in.readString());
        infoData.setViewCount(in.readInt());
        infoData.setLikeCount(in.readInt());
        infoData.setCommentCount(in.readInt());
        infoData.setFavoriteCount(in.readInt());
        infoData.setRemark(in.readString());

        return infoData;
    }

    @Override
    public InfoData[] newArray(int size)
    {
        return new InfoData[size];
    }
}
