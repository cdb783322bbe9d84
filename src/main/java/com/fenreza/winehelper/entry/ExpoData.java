/*
 * Adds no fields of its own: both setters write into inherited TrainData slots.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcelable;

/**
 * 展会. An ExpoList item: the same parcel as a TrainData, parcelled in ExpoDataCreator's order, with expo_id as
 * its id and the link URL (no JSON field) in the amount slot.
 */
public class ExpoData extends TrainData
{
    public static final Parcelable.Creator<ExpoData> CREATOR = new ExpoDataCreator();

    public void setExpoId(int expoId)
    {
        setTrainId(expoId);
    }

    public void setLinkUrl(String linkUrl)
    {
        // A later setAmount replaces the link, and the reverse, since both share one slot.
        setAmount(linkUrl);
    }
}
