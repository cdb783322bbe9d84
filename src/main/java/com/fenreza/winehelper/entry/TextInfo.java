/*
 * Pairs a title with its content as a Parcelable. The two strings are written in that order, and
 * the CREATOR must read them back the same way.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 标题与内容.
 */
public class TextInfo implements Parcelable
{
    public static final Parcelable.Creator<TextInfo> CREATOR = new TextInfoCreator();

    private String title;
    private String content;

    public TextInfo()
    {
    }

    /**
     * Either value may be null; the parcel writes a null string as null.
     */
    public TextInfo(String title, String content)
    {
        this.title = title;
        this.content = content;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getContent()
    {
        return this.content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(this.title);
        out.writeString(this.content);
    }
}
