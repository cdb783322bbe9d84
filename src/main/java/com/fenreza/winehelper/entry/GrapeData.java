/*
 * Holds one grape variety as eight strings. writeToParcel writes them in declaration order, and
 * GrapeDataCreator has to read them back in that same order.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 葡萄品种. A GrapeList item, parcelled in GrapeDataCreator's order.
 */
public class GrapeData implements Parcelable
{
    /**
     * The creator is a separate class, so a field added here needs a matching write below and a
     * matching read there.
     */
    public static final Parcelable.Creator<GrapeData> CREATOR = new GrapeDataCreator();

    private String code;   // grape_code
    private String name;   // grape_name
    private String nameEn;   // grape_name_en
    /**
     * grapeTypeName and producingArea have setters but no getters here; in this class they only
     * travel through the parcel.
     */
    private String grapeTypeName;
    private String imageUrl;   // image_path
    private String plantingArea;
    private String producingArea;
    private String url;

    public GrapeData()
    {
    }

    public String getCode()
    {
        return this.code;
    }

    public void setCode(String code)
    {
        this.code = code;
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

    public void setGrapeTypeName(String grapeTypeName)
    {
        this.grapeTypeName = grapeTypeName;
    }

    public String getImageUrl()
    {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getPlantingArea()
    {
        return this.plantingArea;
    }

    public void setPlantingArea(String plantingArea)
    {
        this.plantingArea = plantingArea;
    }

    public void setProducingArea(String producingArea)
    {
        this.producingArea = producingArea;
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
        // 0 means no file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The order is code, name, nameEn, grapeTypeName, imageUrl, plantingArea, producingArea,
        // url. Any of them may be null, which Parcel.writeString accepts.
        out.writeString(this.code);
        out.writeString(this.name);
        out.writeString(this.nameEn);
        out.writeString(this.grapeTypeName);
        out.writeString(this.imageUrl);
        out.writeString(this.plantingArea);
        out.writeString(this.producingArea);
        out.writeString(this.url);
    }
}
