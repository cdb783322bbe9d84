/*
 * country, countryName and flagRes are set only in the constructor and have no setters, so they
 * stay fixed once the object is built.
 */
package com.fenreza.winehelper.entry;

/**
 * 产酒国家: the country key sent as "Country", its Chinese name and its flag drawable.
 */
public class ChateauBaseInfo
{
    private String country;
    private String countryName;
    private int flagRes;
    private int rank;

    public ChateauBaseInfo(String country, String countryName, int flagRes)
    {
        this.country = country;
        this.countryName = countryName;
        this.flagRes = flagRes;
    }

    public String getCountry()
    {
        return this.country;
    }

    public String getCountryName()
    {
        return this.countryName;
    }

    public int getFlagRes()
    {
        return this.flagRes;
    }

    public int getRank()
    {
        return this.rank;
    }
}
