/*
 * Rebuilds a RecommendData from a Parcel and allocates typed RecommendData arrays.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendDataCreator implements Parcelable.Creator<RecommendData>
{
    @Override
    public RecommendData createFromParcel(Parcel in)
    {
        // The layout is three ints, two strings, one int, five strings, four ints, then one
        // string. The writer must keep this exact order, since the Parcel holds only values in
        // sequence. Price is read as a string, not a number, so the writer must write it as a
        // string too.
        RecommendData recommendData = new RecommendData();
        recommendData.setRecommendId(in.readInt());
        recommendData.setRecommendType(in.readInt());
        recommendData.setJoinId(in.readInt());
        recommendData.setContent(in.readString());
        recommendData.setDate(in.readString());
        recommendData.setWeekOfYear(in.readInt());
        recommendData.setImageUrl(in.readString());
        recommendData.setTitle(in.readString());
        recommendData.setWineNameCh(in.readString());
        recommendData.setSelling(in.readString());
        recommendData.setPrice(in.readString());
        recommendData.setVisitCount(in.readInt());
        recommendData.setLikeCount(in.readInt());
        recommendData.setFavoriteCount(in.readInt());
        recommendData.setBuyCount(in.readInt());
        recommendData.setUrl(in.readString());

        return recommendData;
    }

    @Override
    public RecommendData[] newArray(int size)
    {
        return new RecommendData[size];
    }
}
