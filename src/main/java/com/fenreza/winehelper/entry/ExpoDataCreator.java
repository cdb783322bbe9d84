package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class ExpoDataCreator implements Parcelable.Creator<ExpoData>
{    
    @Override
    public ExpoData createFromParcel(Parcel in)
    {
        ExpoData expoData = new ExpoData();
        expoData.setExpoId(in.readInt());
        expoData.setTitle(in.readString());
        expoData.setSubtitle(in.readString());
        expoData.setImageUrl(in.readString());
        expoData.setLinkUrl(in.readString());
        expoData.setCity(in.readString());
        expoData.setEndTime(in.readString());
        expoData.setLocation(in.readString());
        expoData.setUpdatedTime(in.readString());
        expoData.setVisitCount(in.readInt());
        expoData.setRemark(in.readString());

        return expoData;
    }
    
    @Override
    public ExpoData[] newArray(int size)
    {
        return new ExpoData[size];
    }
};
