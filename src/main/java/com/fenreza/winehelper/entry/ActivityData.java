package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 酒会. An ActivityList item; the list row and the detail link read the names below.
 */
public class ActivityData implements Parcelable
{
    public static final Parcelable.Creator<ActivityData> CREATOR = new Parcelable.Creator<ActivityData>()
    {
        @Override
        public ActivityData createFromParcel(Parcel in)
        {
            ActivityData item = new ActivityData();
            item.activityId = in.readInt();
            item.title = in.readString();
            item.subtitle = in.readString();
            item.imageUrl = in.readString();
            item.amount = in.readString();
            item.city = in.readString();
            item.endTime = in.readString();
            item.location = in.readString();
            item.updatedTime = in.readString();
            item.visitCount = in.readInt();
            item.remark = in.readString();
            return item;
        }

        @Override
        public ActivityData[] newArray(int size)
        {
            return new ActivityData[size];
        }
    };

    private int activityId;
    private String title;   // time_mark
    private String subtitle;   // title
    private String imageUrl;   // image_path
    private String amount;
    private String city;
    private String endTime;   // address
    private String location;   // org
    private String updatedTime;
    private int visitCount;
    private String remark;   // url

    public ActivityData()
    {
    }

    public void setActivityId(int activityId)
    {
        this.activityId = activityId;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getSubtitle()
    {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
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

    public String getEndTime()
    {
        return this.endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public String getLocation()
    {
        return this.location;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public void setUpdatedTime(String updatedTime)
    {
        this.updatedTime = updatedTime;
    }

    public void setVisitCount(int visitCount)
    {
        this.visitCount = visitCount;
    }

    public String getRemark()
    {
        return this.remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(this.activityId);
        out.writeString(this.title);
        out.writeString(this.subtitle);
        out.writeString(this.imageUrl);
        out.writeString(this.amount);
        out.writeString(this.city);
        out.writeString(this.endTime);
        out.writeString(this.location);
        out.writeString(this.updatedTime);
        out.writeInt(this.visitCount);
        out.writeString(this.remark);
    }
}
