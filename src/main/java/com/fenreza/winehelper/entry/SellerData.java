/*
 * Holds one seller's offer for a wine as a Parcelable. It keeps the supplier id and name, the logo
 * and site links, a price with its buy link and buy count, a trend value, and a price log and
 * order time as strings. writeToParcel fixes the order of the ten values, and the CREATOR must
 * read them back the same way.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 渠道. A Seller item, parcelled in SellerDataCreator's order.
 */
public class SellerData implements Parcelable
{
    /**
     * Android locates the unparcelling factory through this public static field named CREATOR.
     */
    public static final Parcelable.Creator<SellerData> CREATOR = new SellerDataCreator();

    private int supplierId;
    private String name;   // supplier_name
    private String logo;
    private String siteUrl;
    private String price;
    private String buyUrl;
    private int buyCount;
    private int trend;   // -1 down, 1 up
    private String priceLog;
    private String orderTime;

    public SellerData()
    {
    }

    public int getSupplierId()
    {
        return this.supplierId;
    }

    public void setSupplierId(int supplierId)
    {
        this.supplierId = supplierId;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    public void setSiteUrl(String siteUrl)
    {
        this.siteUrl = siteUrl;
    }

    public String getPrice()
    {
        return this.price;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public String getBuyUrl()
    {
        return this.buyUrl;
    }

    public void setBuyUrl(String buyUrl)
    {
        this.buyUrl = buyUrl;
    }

    public void setBuyCount(int buyCount)
    {
        this.buyCount = buyCount;
    }

    public int getTrend()
    {
        return this.trend;
    }

    public void setTrend(int trend)
    {
        this.trend = trend;
    }

    public String getPriceLog()
    {
        return this.priceLog;
    }

    public void setPriceLog(String priceLog)
    {
        this.priceLog = priceLog;
    }

    public String getOrderTime()
    {
        return this.orderTime;
    }

    public void setOrderTime(String orderTime)
    {
        this.orderTime = orderTime;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors go into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The layout is an int, five strings, two ints (buyCount and trend), then two strings.
        // Reordering any write requires the same change on the reading side, or priceLog and
        // orderTime come back misplaced.
        out.writeInt(this.supplierId);
        out.writeString(this.name);
        out.writeString(this.logo);
        out.writeString(this.siteUrl);
        out.writeString(this.price);
        out.writeString(this.buyUrl);
        out.writeInt(this.buyCount);
        out.writeInt(this.trend);
        out.writeString(this.priceLog);
        out.writeString(this.orderTime);
    }
}
