/*
 * Parcels an event through the TrainData fields, with the activity id kept in the train id slot.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 酒会. An ActivityList item: the same fields as a TrainData, with activity_id as its id.
 */
public class ActivityData extends TrainData
{
    public static final Parcelable.Creator<ActivityData> CREATOR = new Parcelable.Creator<ActivityData>()
    {
        @Override
        public ActivityData createFromParcel(Parcel in)
        {
            // Reads in a fixed order: id int, time mark, title, image URL, amount, city, address,
            // org, updated time, visit count int, URL. Any writer of this parcel must use the same
            // order and types, or every later field is misread.
            ActivityData item = new ActivityData();
            item.setActivityId(in.readInt());
            item.setTimeMark(in.readString());
            item.setTitle(in.readString());
            item.setImageUrl(in.readString());
            item.setAmount(in.readString());
            item.setCity(in.readString());
            item.setAddress(in.readString());
            item.setOrg(in.readString());
            item.setUpdatedTime(in.readString());
            item.setVisitCount(in.readInt());
            item.setUrl(in.readString());
            return item;
        }

        @Override
        public ActivityData[] newArray(int size)
        {
            return new ActivityData[size];
        }
    };

    public void setActivityId(int activityId)
    {
        setTrainId(activityId);
    }
}
