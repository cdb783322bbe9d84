package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页推荐. An "rd" item of HomeData, parcelled in HomeRecommendInfoCreator's order.
 */
public class HomeRecomendInfo implements Parcelable
{
    public static final Parcelable.Creator<HomeRecomendInfo> CREATOR = new HomeRecommendInfoCreator();

    private int recommendId;
    private int commentCount;   // recommend_type: 1 wine, 2 reason row
    private int joinId;   // the wine id
    private String title;   // tag
    private String subtitle;   // title
    private String imageUrl;   // reason
    private String linkUrl;
    private int type;
    private String author;   // sub_image
    private String recommendTime;
    private int visitCount;
    private int height;   // like_count
    private int position;
    private int flag;
    private String remark;   // url

    public HomeRecomendInfo()
    {
    }

    public void setRecommendId(int recommendId)
    {
        this.recommendId = recommendId;
    }

    public int getCommentCount()
    {
        return this.commentCount;
    }

    public void setCommentCount(int commentCount)
    {
        this.commentCount = commentCount;
    }

    public int getJoinId()
    {
        return this.joinId;
    }

    public void setJoinId(int joinId)
    {
        this.joinId = joinId;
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

    public void setLinkUrl(String linkUrl)
    {
        this.linkUrl = linkUrl;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getAuthor()
    {
        return this.author;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public void setRecommendTime(String recommendTime)
    {
        this.recommendTime = recommendTime;
    }

    public void setVisitCount(int visitCount)
    {
        this.visitCount = visitCount;
    }

    public int getHeight()
    {
        return this.height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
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
        out.writeInt(this.recommendId);
        out.writeInt(this.commentCount);
        out.writeInt(this.joinId);
        out.writeString(this.title);
        out.writeString(this.subtitle);
        out.writeString(this.imageUrl);
        out.writeString(this.linkUrl);
        out.writeInt(this.type);
        out.writeString(this.author);
        out.writeString(this.recommendTime);
        out.writeInt(this.visitCount);
        out.writeInt(this.height);
        out.writeInt(this.position);
        out.writeInt(this.flag);
        out.writeString(this.remark);
    }
}
