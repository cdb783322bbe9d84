package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ModInfo from a Parcel and allocates typed ModInfo arrays.
 */
final class ModInfoCreator implements Parcelable.Creator<ModInfo>
{
    @Override
    public ModInfo createFromParcel(Parcel in)
    {
        // Reads an int, a string, then an int, which must be the order they were written in.
        ModInfo modInfo = new ModInfo();
        modInfo.setId(in.readInt());
        modInfo.setName(in.readString());
        modInfo.setIconRes(in.readInt());
        return modInfo;
    }

    @Override
    public ModInfo[] newArray(int size)
    {
        return new ModInfo[size];
    }
}
