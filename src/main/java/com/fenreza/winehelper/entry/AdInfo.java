/*
 * Plain holder for one advert, parcelled field by field. CREATOR and writeToParcel walk the same
 * nine fields in the same order.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告. Filled from the "ad"/"data" items of AdList and HomeData; the pager loads adImage as the image.
 */
public class AdInfo implements Parcelable
{
    public static final Parcelable.Creator<AdInfo> CREATOR = new Parcelable.Creator<AdInfo>()
    {
        @Override
        public AdInfo createFromParcel(Parcel in)
        {
            // Fills the private fields directly, reading in exactly the order writeToParcel
            // writes: pid, seqNo, ord, openWay, linkUrl, extParams, adImage, imageUrl, title.
            // Adding or moving a field means changing both methods together.
            AdInfo item = new AdInfo();
            item.pid = in.readString();
            item.seqNo = in.readInt();
            item.ord = in.readInt();
            item.openWay = in.readString();
            item.linkUrl = in.readString();
            item.extParams = in.readString();
            item.adImage = in.readString();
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

    private String pid;
    private int seqNo;
    private int ord;
    /**
     * ord, openWay, extParams, imageUrl and title have setters but no getters here; within this
     * class they only travel through the parcel.
     */
    private String openWay;
    private String linkUrl;
    private String extParams;
    private String adImage;
    private String imageUrl;
    private String title;

    public AdInfo()
    {
    }

    public String getPid()
    {
        return this.pid;
    }

    public void setPid(String pid)
    {
        this.pid = pid;
    }

    public int getSeqNo()
    {
        return this.seqNo;
    }

    public void setSeqNo(int seqNo)
    {
        this.seqNo = seqNo;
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

    public String getAdImage()
    {
        return this.adImage;
    }

    public void setAdImage(String adImage)
    {
        this.adImage = adImage;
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
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // Parcel accepts null strings and readString returns null for them, so unset string fields
        // come back as null after the round trip.
        out.writeString(this.pid);
        out.writeInt(this.seqNo);
        out.writeInt(this.ord);
        out.writeString(this.openWay);
        out.writeString(this.linkUrl);
        out.writeString(this.extParams);
        out.writeString(this.adImage);
        out.writeString(this.imageUrl);
        out.writeString(this.title);
    }
}
