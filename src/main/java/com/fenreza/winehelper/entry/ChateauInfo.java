/*
 * Holds one chateau as a Parcelable. CREATOR reads the twelve fields back in the same order
 * writeToParcel writes them.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 酒庄. A ChateauList item.
 */
public class ChateauInfo implements Parcelable
{
    public static final Parcelable.Creator<ChateauInfo> CREATOR = new Parcelable.Creator<ChateauInfo>()
    {
        @Override
        public ChateauInfo createFromParcel(Parcel in)
        {
            // The order here, an int id first and then eleven strings from chateauCode to url,
            // must match writeToParcel exactly. A Parcel keeps no field names, so a swapped pair
            // would silently put each value in the other's field.
            ChateauInfo item = new ChateauInfo();
            item.chateauId = in.readInt();
            item.chateauCode = in.readString();
            item.name = in.readString();
            item.nameEn = in.readString();
            item.logo = in.readString();
            item.countryCode = in.readString();
            item.countryName = in.readString();
            item.areaCode = in.readString();
            item.areaName = in.readString();
            item.level = in.readString();
            item.chateauDesc = in.readString();
            item.url = in.readString();
            return item;
        }

        @Override
        public ChateauInfo[] newArray(int size)
        {
            return new ChateauInfo[size];
        }
    };

    /**
     * chateauId and chateauCode have setters only; in this class they are read back only through
     * the parcel.
     */
    private int chateauId;
    private String chateauCode;
    private String name;   // chateau_name
    private String nameEn;   // chateau_name_en
    private String logo;
    /**
     * countryCode, countryName and areaCode are set and parcelled but have no getters here.
     */
    private String countryCode;
    private String countryName;
    private String areaCode;
    private String areaName;
    private String level;   // lvl
    private String chateauDesc;
    private String url;

    /**
     * Leaves every field at its default, null or 0; the creator above uses it and then fills each
     * field.
     */
    public ChateauInfo()
    {
    }

    public void setChateauId(int chateauId)
    {
        this.chateauId = chateauId;
    }

    public void setChateauCode(String chateauCode)
    {
        this.chateauCode = chateauCode;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getNameEn()
    {
        return this.nameEn;
    }

    public void setNameEn(String nameEn)
    {
        this.nameEn = nameEn;
    }

    public String getLogo()
    {
        return this.logo;
    }

    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName)
    {
        this.countryName = countryName;
    }

    public void setAreaCode(String areaCode)
    {
        this.areaCode = areaCode;
    }

    public String getAreaName()
    {
        return this.areaName;
    }

    public void setAreaName(String areaName)
    {
        this.areaName = areaName;
    }

    public String getLevel()
    {
        return this.level;
    }

    public void setLevel(String level)
    {
        this.level = level;
    }

    public String getChateauDesc()
    {
        return this.chateauDesc;
    }

    public void setChateauDesc(String chateauDesc)
    {
        this.chateauDesc = chateauDesc;
    }

    public String getUrl()
    {
        return this.url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // writeString accepts null, so fields that were never set arrive as null in the copy, and
        // an unset id arrives as 0.
        out.writeInt(this.chateauId);
        out.writeString(this.chateauCode);
        out.writeString(this.name);
        out.writeString(this.nameEn);
        out.writeString(this.logo);
        out.writeString(this.countryCode);
        out.writeString(this.countryName);
        out.writeString(this.areaCode);
        out.writeString(this.areaName);
        out.writeString(this.level);
        out.writeString(this.chateauDesc);
        out.writeString(this.url);
    }
}
