/*
 * Holds one home-page recommendation of fifteen fields and parcels it. writeToParcel fixes the
 * order and types, and HomeRecommendInfoCreator must read them back the same way.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页推荐. An "rd" item of HomeData, parcelled in HomeRecommendInfoCreator's order.
 */
public class HomeRecomendInfo implements Parcelable
{
    /**
     * The creator is a separate class, so changing the field list here means changing its reads in
     * step.
     */
    public static final Parcelable.Creator<HomeRecomendInfo> CREATOR = new HomeRecommendInfoCreator();

    private int recommendId;
    private int recommendType;   // 1 wine, 2 reason row
    private int joinId;   // the wine id
    private String tag;
    private String title;
    private String reason;
    private String linkUrl;
    /**
     * type, recommendTime, visitCount, position and flag, like recommendId and linkUrl, have
     * setters only; in this class they are read back only through the parcel.
     */
    private int type;
    private String subImage;
    private String recommendTime;
    private int visitCount;
    private int likeCount;
    private int position;
    private int flag;
    private String url;

    /**
     * Leaves ints at 0 and strings null until the setters run.
     */
    public HomeRecomendInfo()
    {
    }

    public void setRecommendId(int recommendId)
    {
        this.recommendId = recommendId;
    }

    public int getRecommendType()
    {
        return this.recommendType;
    }

    public void setRecommendType(int recommendType)
    {
        this.recommendType = recommendType;
    }

    public int getJoinId()
    {
        return this.joinId;
    }

    public void setJoinId(int joinId)
    {
        this.joinId = joinId;
    }

    public String getTag()
    {
        return this.tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getReason()
    {
        return this.reason;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public void setLinkUrl(String linkUrl)
    {
        this.linkUrl = linkUrl;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getSubImage()
    {
        return this.subImage;
    }

    public void setSubImage(String subImage)
    {
        this.subImage = subImage;
    }

    public void setRecommendTime(String recommendTime)
    {
        this.recommendTime = recommendTime;
    }

    public void setVisitCount(int visitCount)
    {
        this.visitCount = visitCount;
    }

    public int getLikeCount()
    {
        return this.likeCount;
    }

    public void setLikeCount(int likeCount)
    {
        this.likeCount = likeCount;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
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
        // Ints and strings are interleaved: three ints, four strings, one int, two strings, four
        // ints, then one string. Reading a string where an int was written shifts every later
        // field, so the creator must follow this exact type sequence.
        out.writeInt(this.recommendId);
        out.writeInt(this.recommendType);
        out.writeInt(this.joinId);
        out.writeString(this.tag);
        out.writeString(this.title);
        out.writeString(this.reason);
        out.writeString(this.linkUrl);
        out.writeInt(this.type);
        out.writeString(this.subImage);
        out.writeString(this.recommendTime);
        out.writeInt(this.visitCount);
        out.writeInt(this.likeCount);
        out.writeInt(this.position);
        out.writeInt(this.flag);
        out.writeString(this.url);
    }
}
