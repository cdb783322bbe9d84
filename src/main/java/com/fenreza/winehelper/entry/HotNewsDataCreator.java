/*
 * Rebuilds a HotNewsData from a Parcel and allocates typed HotNewsData arrays.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class HotNewsDataCreator implements Parcelable.Creator<HotNewsData>
{
    @Override
    public HotNewsData createFromParcel(Parcel in)
    {
        // Four ints come first, doctype through commentCount, then eleven strings from docCode to
        // lecturerCode. This layout must mirror how the object was written, since the Parcel
        // carries only values in sequence and a mismatch puts text into the wrong fields.
        HotNewsData hotNewsData = new HotNewsData();
        hotNewsData.setDoctype(in.readInt());
        hotNewsData.setFavoriteCount(in.readInt());
        hotNewsData.setLikeCount(in.readInt());
        hotNewsData.setCommentCount(in.readInt());
        hotNewsData.setDocCode(in.readString());
        hotNewsData.setAuthor(in.readString());
        hotNewsData.setAuthorPhoto(in.readString());
        hotNewsData.setDocAbstract(in.readString());
        hotNewsData.setDocFrom(in.readString());
        hotNewsData.setDocLogoUrl(in.readString());
        hotNewsData.setDocSubtitle(in.readString());
        hotNewsData.setDocTime(in.readString());
        hotNewsData.setDocTitle(in.readString());
        hotNewsData.setFileDownloadUrl(in.readString());
        hotNewsData.setLecturerCode(in.readString());

        return hotNewsData;
    }

    @Override
    public HotNewsData[] newArray(int size)
    {
        return new HotNewsData[size];
    }
}
