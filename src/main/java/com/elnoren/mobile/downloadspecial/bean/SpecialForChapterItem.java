/*
 * Holds one subject downloaded by chapters and carries it across Android Parcels. The Parcel
 * constructor reads the fields back in the same order that writeToParcel writes them, and the
 * CREATOR object builds instances from a Parcel.
 */
package com.elnoren.mobile.downloadspecial.bean;

import android.os.Parcel;
import android.os.Parcelable;

import download.special.chapter.creator.SpecialForChapterItemCreator;

/**
 * A subject (special) downloaded by its chapters: the user, the subject id, the download url, how
 * many chapters it has and the download status (1 downloaded).
 */
public class SpecialForChapterItem implements Parcelable {

    /**
     * A Parcel is unmarshalled through this creator, so the fields of a rebuilt item are only as
     * correct as the read order of the Parcel constructor.
     */
    public static final Parcelable.Creator<SpecialForChapterItem> CREATOR = new SpecialForChapterItemCreator();

    public String puid;
    public String specialId;
    public String downloadUrl;
    public int chapterCount;
    public int status;

    public SpecialForChapterItem() {
    }

    /**
     * The reads must follow the writes in writeToParcel: three strings and then two ints. Moving
     * or adding a field on one side but not the other shifts every later value. For example,
     * chapterCount would then be read from the bytes of status.
     */
    public SpecialForChapterItem(Parcel in) {
        puid = in.readString();
        specialId = in.readString();
        downloadUrl = in.readString();
        chapterCount = in.readInt();
        status = in.readInt();
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(puid);
        dest.writeString(specialId);
        dest.writeString(downloadUrl);
        dest.writeInt(chapterCount);
        dest.writeInt(status);
    }
}
