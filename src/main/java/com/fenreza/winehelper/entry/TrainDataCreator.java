/*
 * Rebuilds a TrainData from a Parcel and allocates typed TrainData arrays.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class TrainDataCreator implements Parcelable.Creator<TrainData>
{
    @Override
    public TrainData createFromParcel(Parcel in)
    {
        // The layout is an int, eight strings, an int, then a string, and it must match the write
        // order exactly. Amount is read as a string, in the slot between imageUrl and city.
        TrainData trainData = new TrainData();
        trainData.setTrainId(in.readInt());
        trainData.setTimeMark(in.readString());
        trainData.setTitle(in.readString());
        trainData.setImageUrl(in.readString());
        trainData.setAmount(in.readString());
        trainData.setCity(in.readString());
        trainData.setAddress(in.readString());
        trainData.setOrg(in.readString());
        trainData.setUpdatedTime(in.readString());
        trainData.setVisitCount(in.readInt());
        trainData.setUrl(in.readString());

        return trainData;
    }

    @Override
    public TrainData[] newArray(int size)
    {
        return new TrainData[size];
    }
}
