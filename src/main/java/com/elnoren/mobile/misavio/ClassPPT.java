/*
 * A record of one courseware list entry that crosses components as a Parcelable. All ten fields go
 * into the parcel in a fixed order and come back through the Parcel constructor. aid, extraInfo,
 * childFileNum, typeTitle and tjTitle have no setters, so within this class they are filled only
 * from a parcel. A no-arg instance keeps them 0 or null.
 */
package com.elnoren.mobile.misavio;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.attach.ClassPptCreator;

/**
 * A class courseware entry (a file or, type 4, a folder), as the course server lists it.
 */
public class ClassPPT implements Parcelable {

    public static final Parcelable.Creator<ClassPPT> CREATOR = new ClassPptCreator();

    private int aid;
    private int type;
    private int topsign;
    private String title;
    private int shareType;
    private String extraInfo;
    /**
     * Counts of subfolders and files: childFolderNum can be set, while childFileNum only arrives
     * by parcel.
     */
    private int childFolderNum;
    private int childFileNum;
    private String typeTitle;
    private String tjTitle;

    public ClassPPT() {
    }

    /**
     * Order must mirror writeToParcel exactly: aid, type, topsign, title, shareType, extraInfo,
     * childFolderNum, childFileNum, typeTitle, tjTitle. Ints and strings alternate, so one shifted
     * read takes the wrong slot and misreads every later field.
     */
    public ClassPPT(Parcel in) {
        aid = in.readInt();
        type = in.readInt();
        topsign = in.readInt();
        title = in.readString();
        shareType = in.readInt();
        extraInfo = in.readString();
        childFolderNum = in.readInt();
        childFileNum = in.readInt();
        typeTitle = in.readString();
        tjTitle = in.readString();
    }

    public int getAid() {
        return aid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTopsign() {
        return topsign;
    }

    public void setTopsign(int topsign) {
        this.topsign = topsign;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getChildFolderNum() {
        return childFolderNum;
    }

    public void setChildFolderNum(int childFolderNum) {
        this.childFolderNum = childFolderNum;
    }

    public int getChildFileNum() {
        return childFileNum;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public String getTjTitle() {
        return tjTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order paired with the Parcel constructor; a new field must be added at the same
        // position in both.
        dest.writeInt(aid);
        dest.writeInt(type);
        dest.writeInt(topsign);
        dest.writeString(title);
        dest.writeInt(shareType);
        dest.writeString(extraInfo);
        dest.writeInt(childFolderNum);
        dest.writeInt(childFileNum);
        dest.writeString(typeTitle);
        dest.writeString(tjTitle);
    }
}
