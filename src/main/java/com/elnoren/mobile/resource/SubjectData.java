/*
 * A Parcelable value object for a subject: plain getters and setters over seven fields, written to
 * and read from a Parcel in one fixed order.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.SubjectDataCreator;

/**
 * A subject (special) of the subject list: its name and cover, when it was made, how many\nsubscribed to it, its course id and the resource it stands for as JSON.
 */
public class SubjectData implements Parcelable {

    /**
     * Android uses this static CREATOR field, here a SubjectDataCreator, to rebuild instances from
     * a Parcel.
     */
    public static final Parcelable.Creator<SubjectData> CREATOR = new SubjectDataCreator();

    private String name;
    private String cover;
    private long createtime;
    private int subCount;
    private String mooc_courseId;
    private String jsonInfo;
    private String url;

    public SubjectData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: name, cover, createtime,
     * subCount, mooc_courseId, jsonInfo, url. A field added to one must be added at the same
     * position in the other, or every later field is read from the wrong bytes.
     */
    public SubjectData(Parcel in) {
        name = in.readString();
        cover = in.readString();
        createtime = in.readLong();
        subCount = in.readInt();
        mooc_courseId = in.readString();
        jsonInfo = in.readString();
        url = in.readString();
    }

    /** The subject's web page, opened in the web viewer. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public String getMooc_courseId() {
        return mooc_courseId;
    }

    public void setMooc_courseId(String mooc_courseId) {
        this.mooc_courseId = mooc_courseId;
    }

    public String getJsonInfo() {
        return jsonInfo;
    }

    public void setJsonInfo(String jsonInfo) {
        this.jsonInfo = jsonInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; url comes last in both.
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeLong(createtime);
        dest.writeInt(subCount);
        dest.writeString(mooc_courseId);
        dest.writeString(jsonInfo);
        dest.writeString(url);
    }
}
