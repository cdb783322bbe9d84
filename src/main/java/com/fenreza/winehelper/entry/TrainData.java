/*
 * Holds one training course as a Parcelable: an id, the time mark, title, image, amount, city,
 * address, org, update time, a visit count and the page URL. The amount is kept as a string
 * exactly as given. writeToParcel writes eleven values in a fixed order, which the CREATOR must
 * mirror when reading.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 培训. A TrainList item, parcelled in TrainDataCreator's order.
 */
public class TrainData implements Parcelable
{
    /**
     * Android finds this field by name when it rebuilds the object from a Parcel, so it must stay
     * public and static.
     */
    public static final Parcelable.Creator<TrainData> CREATOR = new TrainDataCreator();

    private int trainId;
    private String timeMark;
    private String title;
    private String imageUrl;   // image_path
    private String amount;
    private String city;
    private String address;
    private String org;
    private String updatedTime;
    private int visitCount;
    private String url;

    public TrainData()
    {
    }

    public void setTrainId(int trainId)
    {
        this.trainId = trainId;
    }

    public String getTimeMark()
    {
        return this.timeMark;
    }

    public void setTimeMark(String timeMark)
    {
        this.timeMark = timeMark;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getImageUrl()
    {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public void setAmount(String amount)
    {
        this.amount = amount;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getAddress()
    {
        return this.address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getOrg()
    {
        return this.org;
    }

    public void setOrg(String org)
    {
        this.org = org;
    }

    public void setUpdatedTime(String updatedTime)
    {
        this.updatedTime = updatedTime;
    }

    public void setVisitCount(int visitCount)
    {
        this.visitCount = visitCount;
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
        // Zero, because nothing in the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The layout is one int, eight strings, an int, then url. visitCount is the only value
        // between the strings, so any change around it shifts url on the reading side unless both
        // sides change together.
        out.writeInt(this.trainId);
        out.writeString(this.timeMark);
        out.writeString(this.title);
        out.writeString(this.imageUrl);
        out.writeString(this.amount);
        out.writeString(this.city);
        out.writeString(this.address);
        out.writeString(this.org);
        out.writeString(this.updatedTime);
        out.writeInt(this.visitCount);
        out.writeString(this.url);
    }
}
