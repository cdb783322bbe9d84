package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendDataCreator implements Parcelable.Creator<RecommendData>
{
    @Override
    public RecommendData createFromParcel(Parcel in)
    {
        RecommendData recommendData = new RecommendData();
        recommendData.setSortOrder(in.readInt());
        recommendData.setViewCount(in.readInt());
        recommendData.setLikeCount(in.readInt());
        recommendData.setTitle(in.readString());
        recommendData.setSubtitle(in.readString());
        recommendData.setType(in.readInt());
        recommendData.setImageUrl(in.readString());
        recommendData.setLinkUrl(in.readString());
        recommendData.setAuthor(in.readString());
        recommendData.setSourceName(in.readString());
        recommendData.setTag(in.readString());
        recommendData.setWidth(in.readInt());
        recommendData.setHeight(in.readInt());
        recommendData.setPosition(in.readInt());
        recommendData.setFlag(in.readInt());
        recommendData.setRemark(in.readString());

        return recommendData;
    }

    @Override
    public RecommendData[] newArray(int size)
    {
        return new RecommendData[size];
    }
}
