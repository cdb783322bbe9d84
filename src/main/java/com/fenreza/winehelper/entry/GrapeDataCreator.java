/*
 * Rebuilds a GrapeData from a Parcel and allocates typed GrapeData arrays.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class GrapeDataCreator implements Parcelable.Creator<GrapeData>
{
    @Override
    public GrapeData createFromParcel(Parcel in)
    {
        // Eight strings are read in sequence, from code to url, and must follow the exact order
        // they were written in. A Parcel carries no field names, so a reordered read silently
        // swaps values.
        GrapeData grapeInfo = new GrapeData();
        grapeInfo.setCode(in.readString());
        grapeInfo.setName(in.readString());
        grapeInfo.setNameEn(in.readString());
        grapeInfo.setGrapeTypeName(in.readString());
        grapeInfo.setImageUrl(in.readString());
        grapeInfo.setPlantingArea(in.readString());
        grapeInfo.setProducingArea(in.readString());
        grapeInfo.setUrl(in.readString());
        
        return grapeInfo;
    }

    @Override
    public GrapeData[] newArray(int size)
    {
        return new GrapeData[size];
    }
}
