/*
 * Pairs a code string with a url string and moves both through an Android Parcel, code first and
 * then url. The only constructor reads from a Parcel, so instances come from parcels.
 */
package com.elnoren.mobile.study.home;

import android.os.Parcel;
import android.os.Parcelable;

import app.invitecode.ToolbarBackgroundCreator;

/**
 * 工具栏图标切换
 */
public class ToolbarBackground implements Parcelable {
    public String code;
    public String url;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    /**
     * Either string may be null, since readString returns null where null was written.
     */
    public ToolbarBackground(Parcel in) {
        code = in.readString();
        url = in.readString();

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(url);
    }
    public static final Creator<ToolbarBackground> CREATOR = new ToolbarBackgroundCreator();

}
