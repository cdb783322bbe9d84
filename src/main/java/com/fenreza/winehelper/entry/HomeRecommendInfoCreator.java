/*
 * Rebuilds a HomeRecomendInfo from a Parcel and allocates typed arrays of it.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeRecommendInfoCreator implements Parcelable.Creator<HomeRecomendInfo>
{
    @Override
    public HomeRecomendInfo createFromParcel(Parcel in)
    {
        // The read order must equal the write order: three ints, four strings, one int, two
        // strings, four ints, then one string. A Parcel holds only the values in sequence, so a
        // single misplaced read shifts every field after it.
        HomeRecomendInfo recommendInfo = new HomeRecomendInfo();
        recommendInfo.setRecommendId(in.readInt());
        recommendInfo.setRecommendType(in.readInt());
        recommendInfo.setJoinId(in.readInt());
        recommendInfo.setTag(in.readString());
        recommendInfo.setTitle(in.readString());
        recommendInfo.setReason(in.readString());
        recommendInfo.setLinkUrl(in.readString());
        recommendInfo.setType(in.readInt());
        recommendInfo.setSubImage(in.readString());
        recommendInfo.setRecommendTime(in.readString());
        recommendInfo.setVisitCount(in.readInt());
        recommendInfo.setLikeCount(in.readInt());
        recommendInfo.setPosition(in.readInt());
        recommendInfo.setFlag(in.readInt());
        recommendInfo.setUrl(in.readString());

        return recommendInfo;
    }

    @Override
    public HomeRecomendInfo[] newArray(int size)
    {
        // Allocates an array for Parcelable.Creator; its elements start as null.
        return new HomeRecomendInfo[size];
    }
}
