package com.fenreza.winehelper.entry;

/**
 * 产酒国家: the country key sent as "Country", its Chinese name and its flag drawable.
 */
public class ChateauBaseInfo
{
    private String chateauName;
    private String region;
    private int foundedYear;
    private int rank;

    public ChateauBaseInfo(String chateauName, String region, int foundedYear)
    {
        this.chateauName = chateauName;
        this.region = region;
        this.foundedYear = foundedYear;
    }

    public String getChateauName()
    {
        return this.chateauName;
    }

    public String getRegion()
    {
        return this.region;
    }

    public int getFoundedYear()
    {
        return this.foundedYear;
    }

    public int getRank()
    {
        return this.rank;
    }
}
