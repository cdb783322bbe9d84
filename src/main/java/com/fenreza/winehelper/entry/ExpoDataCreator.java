/*
 * Rebuilds an ExpoData from a Parcel field by field and allocates typed ExpoData arrays.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class ExpoDataCreator implements Parcelable.Creator<ExpoData>
{    
    @Override
    public ExpoData createFromParcel(Parcel in)
    {
        // Reads must match the order and types the Parcel was written with: an int, eight strings,
        // an int, then a string. A Parcel stores no field names, so any change to the writer needs
        // the same change here, or values land in the wrong fields.
        ExpoData expoData = new ExpoData();
        expoData.setExpoId(in.readInt());
        expoData.setTimeMark(in.readString());
        expoData.setTitle(in.readString());
        expoData.setImageUrl(in.readString());
        expoData.setLinkUrl(in.readString());
        expoData.setCity(in.readString());
        expoData.setAddress(in.readString());
        expoData.setOrg(in.readString());
        expoData.setUpdatedTime(in.readString());
        expoData.setVisitCount(in.readInt());
        expoData.setUrl(in.readString());

        return expoData;
    }
    
    @Override
    public ExpoData[] newArray(int size)
    {
        // Parcelable.Creator uses this to allocate arrays of the right component type; every
        // element starts as null.
        return new ExpoData[size];
    }
};
