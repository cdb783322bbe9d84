/*
 * Holds one hot-news document as a Parcelable. It is filled through setters and, having no
 * getters, its values leave only by being written to a Parcel. Four counters come first in the
 * parcel: doctype and the favorite, like and comment counts. Eleven strings follow, from docCode
 * to lecturerCode. Whatever rebuilds an instance must read the values back in exactly the order
 * writeToParcel writes them, so adding, removing or reordering a field means changing both sides
 * together.
 */
package com.fenreza.winehelper.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 热点资讯 (only HotNewsDataCreator uses it).
 */
public class HotNewsData implements Parcelable
{
    /**
     * Android finds the unparcelling factory through this field by its name, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<HotNewsData> CREATOR = new HotNewsDataCreator();

    private int doctype;
    private int favoriteCount;
    private int likeCount;
    private int commentCount;
    private String docCode;
    private String author;
    private String authorPhoto;
    private String docAbstract;
    private String docFrom;
    private String docLogoUrl;
    private String docSubtitle;
    private String docTime;
    private String docTitle;
    private String fileDownloadUrl;
    private String lecturerCode;

    public HotNewsData()
    {
    }

    public void setDoctype(int doctype)
    {
        this.doctype = doctype;
    }

    public void setFavoriteCount(int favoriteCount)
    {
        this.favoriteCount = favoriteCount;
    }

    public void setLikeCount(int likeCount)
    {
        this.likeCount = likeCount;
    }

    public void setCommentCount(int commentCount)
    {
        this.commentCount = commentCount;
    }

    public void setDocCode(String docCode)
    {
        this.docCode = docCode;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public void setAuthorPhoto(String authorPhoto)
    {
        this.authorPhoto = authorPhoto;
    }

    public void setDocAbstract(String docAbstract)
    {
        this.docAbstract = docAbstract;
    }

    public void setDocFrom(String docFrom)
    {
        this.docFrom = docFrom;
    }

    public void setDocLogoUrl(String docLogoUrl)
    {
        this.docLogoUrl = docLogoUrl;
    }

    public void setDocSubtitle(String docSubtitle)
    {
        this.docSubtitle = docSubtitle;
    }

    public void setDocTime(String docTime)
    {
        this.docTime = docTime;
    }

    public void setDocTitle(String docTitle)
    {
        this.docTitle = docTitle;
    }

    public void setFileDownloadUrl(String fileDownloadUrl)
    {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    public void setLecturerCode(String lecturerCode)
    {
        this.lecturerCode = lecturerCode;
    }

    @Override
    public int describeContents()
    {
        // Zero means no flags are set, because nothing written below is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // A Parcel carries no field names, only order. If one write moves here without the
        // matching read moving too, every later value lands in the wrong field. A null string is
        // written as null and read back as null.
        out.writeInt(this.doctype);
        out.writeInt(this.favoriteCount);
        out.writeInt(this.likeCount);
        out.writeInt(this.commentCount);
        out.writeString(this.docCode);
        out.writeString(this.author);
        out.writeString(this.authorPhoto);
        out.writeString(this.docAbstract);
        out.writeString(this.docFrom);
        out.writeString(this.docLogoUrl);
        out.writeString(this.docSubtitle);
        out.writeString(this.docTime);
        out.writeString(this.docTitle);
        out.writeString(this.fileDownloadUrl);
        out.writeString(this.lecturerCode);
    }
}
