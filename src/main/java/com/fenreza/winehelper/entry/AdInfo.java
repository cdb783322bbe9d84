package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告. Filled from the "ad"/"data" items of AdList and HomeData; the pager loads endTime as the image.
 */
public class AdInfo implements Parcelable
{
    public static final Parcelable.Creator<AdInfo> CREATOR = new Parcelable.Creator<AdInfo>()
    {
        @Override
        public AdInfo createFromParcel(Parcel in)
        {
            AdInfo item = new AdInfo();
            item.adTitle = in.readString();
            item.adType = in.readInt();
            item.ord = in.readInt();
            item.openWay = in.readString();
            item.linkUrl = in.readString();
            item.extParams = in.readString();
            item.endTime = in.readString();
            item.imageUrl = in.readString();
            item.title = in.readString();
            return item;
        }

        @Override
        public AdInfo[] newArray(int size)
        {
            return new AdInfo[size];
        }
    };

    private String adTitle;   // p_id
    private int adType;   // seq_no
    private int ord;
    private String openWay;
    private String linkUrl;
    private String extParams;
    private String endTime;   // ad_image
    private String imageUrl;
    private String title;

    public AdInfo()
    {
    }

    public String getAdTitle()
    {
        return this.adTitle;
    }

    public void setAdTitle(String adTitle)
    {
        this.adTitle = adTitle;
    }

    public int getAdType()
    {
        return this.adType;
    }

    public void setAdType(int adType)
    {
        this.adType = adType;
    }

    public void setOrd(int ord)
    {
        this.ord = ord;
    }

    public void setOpenWay(String openWay)
    {
        this.openWay = openWay;
    }

    public String getLinkUrl()
    {
        return this.linkUrl;
    }

    public void setLinkUrl(String linkUrl)
    {
        this.linkUrl = linkUrl;
    }

    public void setExtParams(String extParams)
    {
        this.extParams = extParams;
    }

    public String getEndTime()
    {
        return this.endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(this.adTitle);
        out.writeInt(this.adType);
        out.writeInt(this.ord);
        out.writeString(this.openWay);
        out.writeString(this.linkUrl);
        out.writeString(this.extParams);
        out.writeString(this.endTime);
        out.writeString(this.imageUrl);
        out.writeString(this.title);
    }
}
