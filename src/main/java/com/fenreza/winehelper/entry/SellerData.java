package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 渠道. A Seller item, parcelled in SellerDataCreator's order.
 */
public class SellerData implements Parcelable
{
    public static final Parcelable.Creator<SellerData> CREATOR = new SellerDataCreator();

    private int sellerType;   // supplier_id
    private String name;   // supplier_name
    private String logo;
    private String siteUrl;
    private String email;   // price
    private String website;   // buy_url
    private int buyCount;
    private int status;   // trend: -1 down, 1 up
    private String logoUrl;   // price_log
    private String description;   // order_time

    public SellerData()
    {
    }

    public int getSellerType()
    {
        return this.sellerType;
    }

    public void setSellerType(int sellerType)
    {
        this.sellerType = sellerType;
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

    public String getEmail()
    {
        return this.email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getWebsite()
    {
        return this.website;
    }

    public void setWebsite(String website)
    {
        this.website = website;
    }

    public void setBuyCount(int buyCount)
    {
        this.buyCount = buyCount;
    }

    public int getStatus()
    {
        return this.status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getLogoUrl()
    {
        return this.logoUrl;
    }

    public void setLogoUrl(String logoUrl)
    {
        this.logoUrl = logoUrl;
    }

    public String getDescription()
    {
        return this.description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(this.sellerType);
        out.writeString(this.name);
        out.writeString(this.logo);
        out.writeString(this.siteUrl);
        out.writeString(this.email);
        out.writeString(this.website);
        out.writeInt(this.buyCount);
        out.writeInt(this.status);
        out.writeString(this.logoUrl);
        out.writeString(this.description);
    }
}
