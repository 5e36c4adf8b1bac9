/*
 * Holds one clarity option of a video: a display label, the address to stream at that clarity, and
 * a type code that players compare against the SD, HD, MD and CD constants. It is Parcelable so it
 * can travel inside a VideoAddress list between Android components. writeToParcel and the Parcel
 * constructor must handle the three strings in the same order.
 */
package com.elnoren.videoplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频清晰度
 *
 */
public class ClarityItem implements Parcelable {

    // 标清
    public static final String SD = "SD";
    // 高清
    public static final String HD = "HD";
    // 流畅
    public static final String MD = "MD";
    // 蓝光
    public static final String CD = "CD";

    // 清晰度名称
    public String clarityString;
    // 清晰度对应的视频地址
    public String url;
    // 清晰度类型
    public String type;

    public String getClarityString() {
        return clarityString;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setClarityString(String clarityString) {
        this.clarityString = clarityString;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format: label, then url, then type, matching the Parcel
        // constructor below.
        dest.writeString(this.clarityString);
        dest.writeString(this.url);
        dest.writeString(this.type);
    }

    public ClarityItem() {
    }

    public ClarityItem(String clarityString, String url, String type) {
        this.clarityString = clarityString;
        this.url = url;
        this.type = type;
    }

    /**
     * Reads in the order writeToParcel wrote; reordering either side alone would swap the values
     * of the fields.
     */
    public ClarityItem(Parcel in) {
        this.clarityString = in.readString();
        this.url = in.readString();
        this.type = in.readString();
    }

    public static final Creator<ClarityItem> CREATOR = new Creator<ClarityItem>() {
        @Override
        public ClarityItem createFromParcel(Parcel source) {
            return new ClarityItem(source);
        }

        @Override
        public ClarityItem[] newArray(int size) {
            return new ClarityItem[size];
        }
    };
}
