/*
 * Carries one information-list article as a Parcelable so it can travel between screens in an
 * Intent or Bundle. Setters fill it, and only the title, image URL, content and URL can be read
 * back. writeToParcel fixes the layout: two ids, seven strings, four counters, then the URL. The
 * reader behind CREATOR must take the values in that same order.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯. An InfoList item, parcelled in InfoDataCreator's order.
 */
public class InfoData implements Parcelable
{
    /**
     * Android looks this field up by name when it unparcels an InfoData, so it must stay public
     * and static.
     */
    public static final Parcelable.Creator<InfoData> CREATOR = new InfoDataCreator();

    private int infoId;
    private int categoryId;
    private String title;
    private String subTitle;
    private String imageUrl;   // image_path
    private String content;   // summary
    private String updatedTime;
    private String endTime;   // no JSON field; kept for the parcel slot
    private String categoryName;
    private int visitCount;
    private int likeCount;
    private int shareCount;
    private int favoriteCount;   // faverite_count
    private String url;

    public InfoData()
    {
    }

    public void setInfoId(int infoId)
    {
        this.infoId = infoId;
    }

    public void setCategoryId(int categoryId)
    {
        this.categoryId = categoryId;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setSubTitle(String subTitle)
    {
        this.subTitle = subTitle;
    }

    public String getImageUrl()
    {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getContent()
    {
        return this.content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setUpdatedTime(String updatedTime)
    {
        this.updatedTime = updatedTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public void setCategoryName(String categoryName)
    {
        this.categoryName = categoryName;
    }

    public void setVisitCount(int visitCount)
    {
        this.visitCount = visitCount;
    }

    public void setLikeCount(int likeCount)
    {
        this.likeCount = likeCount;
    }

    public void setShareCount(int shareCount)
    {
        this.shareCount = shareCount;
    }

    public void setFavoriteCount(int favoriteCount)
    {
        this.favoriteCount = favoriteCount;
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
        // The writes come in groups: the ids, then the texts, then the four counts, then url.
        // Moving one write without moving its read shifts every value after it. A null string
        // field is written as null.
        out.writeInt(this.infoId);
        out.writeInt(this.categoryId);
        out.writeString(this.title);
        out.writeString(this.subTitle);
        out.writeString(this.imageUrl);
        out.writeString(this.content);
        out.writeString(this.updatedTime);
        out.writeString(this.endTime);
        out.writeString(this.categoryName);
        out.writeInt(this.visitCount);
        out.writeInt(this.likeCount);
        out.writeInt(this.shareCount);
        out.writeInt(this.favoriteCount);
        out.writeString(this.url);
    }
}
