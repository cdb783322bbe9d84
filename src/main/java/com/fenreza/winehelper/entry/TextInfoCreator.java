package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TextInfo from a Parcel and allocates typed TextInfo arrays.
 */
final class TextInfoCreator implements Parcelable.Creator<TextInfo>
{
    @Override
    public TextInfo createFromParcel(Parcel in)
    {
        // The title is read before the content, matching the order the two strings were written
        // in.
        TextInfo textInfo = new TextInfo();
        textInfo.setTitle(in.readString());
        textInfo.setContent(in.readString());

        return textInfo;
    }

    @Override
    public TextInfo[] newArray(int size)
    {
        return new TextInfo[size];
    }
}
