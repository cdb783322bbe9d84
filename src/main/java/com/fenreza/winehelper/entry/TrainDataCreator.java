package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class TrainDataCreator implements Parcelable.Creator<TrainData>
{
    @Override
    public TrainData createFromParcel(Parcel in)
    {
        TrainData trainData = new TrainData();
        trainData.setSortOrder(in.readInt());
        trainData.setTitle(in.readString());
        trainData.setSubtitle(in.readString());
        trainData.setImageUrl(in.readString());
        trainData.setLinkUrl(in.readString());
        trainData.setStartTime(in.readString());
        trainData.setEndTime(in.readString());
        trainData.setLocation(in.readString());
        trainData.setDescription(in.readString());
        trainData.setLevel(in.readInt());
        trainData.setRemark(in.readString());

        return trainData;
    }

    @Override
    public TrainData[] newArray(int size)
    {
        return new TrainData[size];
    }
}
