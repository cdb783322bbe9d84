/*
 * Bundles the two lists shown on the home screen, ads and recommendations, behind getters and
 * setters.
 */
package com.fenreza.winehelper.entry;

import java.util.ArrayList;

/**
 * 首页数据列表封装
 * 
 */
public final class HomeDataBundle
{
    // 广告列表
    private ArrayList<AdInfo> adList = new ArrayList<AdInfo>();

    // 推荐列表
    private ArrayList<HomeRecomendInfo> recommendList = new ArrayList<HomeRecomendInfo>();

    /**
     * 获取广告列表
     * 
     * @return 返回广告列表
     */
    public final ArrayList<AdInfo> getAdList()
    {
        // Returns the list itself, not a copy, so a caller's changes to it show up in this bundle.
        return this.adList;
    }

    /**
     * 设置广告列表
     * 
     * @param adList
     *            广告列表
     */
    public final void setAdList(ArrayList<AdInfo> adList)
    {
        // Stores the given reference as it is. Passing null replaces the empty list the field
        // starts with, and getAdList then returns null.
        this.adList = adList;
    }

    /**
     * 获取推荐列表
     * 
     * @return 返回推荐列表
     */
    public final ArrayList<HomeRecomendInfo> getRecommendList()
    {
        return this.recommendList;
    }

    /**
     * 设置推荐列表
     * 
     * @param recommendList
     *            推荐列表
     */
    public final void setRecommendList(ArrayList<HomeRecomendInfo> recommendList)
    {
        // Stores the given reference in the same way as setAdList, so null is kept as null.
        this.recommendList = recommendList;
    }
}
