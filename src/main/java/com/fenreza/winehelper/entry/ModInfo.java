/*
 * Describes one home-screen module tile: an id, a display name and the drawable resource of its
 * icon, passed between screens as a Parcelable.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页模块: id (sent as "Mod"), name and icon drawable.
 */
public class ModInfo implements Parcelable
{
    public static final Parcelable.Creator<ModInfo> CREATOR = new ModInfoCreator();

    private int id;
    private String name;
    private int iconRes;

    public ModInfo()
    {
    }

    /**
     * Builds a tile in one step; the no-argument constructor leaves id and iconRes at 0 and name
     * null.
     */
    public ModInfo(int id, String name, int iconRes)
    {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
    }

    public int getId()
    {
        return this.id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getIconRes()
    {
        return this.iconRes;
    }

    public void setIconRes(int iconRes)
    {
        this.iconRes = iconRes;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The values are written as int, string, int, and the CREATOR must read them back in this
        // order.
        out.writeInt(this.id);
        out.writeString(this.name);
        out.writeInt(this.iconRes);
    }
}
