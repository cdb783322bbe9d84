/*
 * Holds one recommended wine as a Parcelable: identifiers, the reason text and its date, the
 * wine's names, selling point and price, four counters, and the page URL. Prices are kept as
 * strings, so no number parsing or rounding happens here. writeToParcel fixes an order of sixteen
 * values, which the CREATOR side must read back identically. Getters expose only some fields; the
 * ids and several counters can only be set.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推荐. A Recommend item, parcelled in RecommendDataCreator's order.
 */
public class RecommendData implements Parcelable
{
    /**
     * This field must stay public, static and named CREATOR, because that is how Android finds the
     * factory for this class.
     */
    public static final Parcelable.Creator<RecommendData> CREATOR = new RecommendDataCreator();

    private int recommendId;
    private int recommendType;
    private int joinId;   // the wine id
    private String content;   // reason
    private String date;   // recommend_time
    /**
     * This value is set separately from date, and nothing here derives one from the other. The two
     * agree only if the caller keeps them consistent.
     */
    private int weekOfYear;
    private String imageUrl;   // image_path
    private String title;   // wine_name
    private String wineNameCh;
    private String selling;   // selling_point
    private String price;   // selling_price
    private int visitCount;
    private int likeCount;
    private int favoriteCount;   // faverite_count
    private int buyCount;
    private String url;

    public RecommendData()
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

    public String getContent()
    {
        return this.content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getDate()
    {
        return this.date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public void setWeekOfYear(int weekOfYear)
    {
        this.weekOfYear = weekOfYear;
    }

    public String getImageUrl()
    {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getWineNameCh()
    {
        return this.wineNameCh;
    }

    public void setWineNameCh(String wineNameCh)
    {
        this.wineNameCh = wineNameCh;
    }

    public String getSelling()
    {
        return this.selling;
    }

    public void setSelling(String selling)
    {
        this.selling = selling;
    }

    public String getPrice()
    {
        return this.price;
    }

    public void setPrice(String price)
    {
        this.price = price;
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

    public void setFavoriteCount(int favoriteCount)
    {
        this.favoriteCount = favoriteCount;
    }

    public void setBuyCount(int buyCount)
    {
        this.buyCount = buyCount;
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
        // Zero, because the parcel holds only ints and strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The layout is three ints, two strings, an int, five strings, four ints, then url. Since
        // a Parcel carries no names, inserting a field anywhere other than the same spot in both
        // writer and reader misaligns everything after it.
        out.writeInt(this.recommendId);
        out.writeInt(this.recommendType);
        out.writeInt(this.joinId);
        out.writeString(this.content);
        out.writeString(this.date);
        out.writeInt(this.weekOfYear);
        out.writeString(this.imageUrl);
        out.writeString(this.title);
        out.writeString(this.wineNameCh);
        out.writeString(this.selling);
        out.writeString(this.price);
        out.writeInt(this.visitCount);
        out.writeInt(this.likeCount);
        out.writeInt(this.favoriteCount);
        out.writeInt(this.buyCount);
        out.writeString(this.url);
    }
}
