/*
 * Parcelable carrier for share content: a boolean flag and four strings for title, text, target
 * URL and media. writeToParcel and the Parcel constructor must handle the fields in the same order
 * (flag, title, text, target URL, media), because a Parcel has no field names and is read back by
 * position. CREATOR comes from WxShareBeanCreator, which builds instances when the bean is read
 * back.
 */
package com.elnoren.mobile.wxapi;

import android.os.Parcel;
import android.os.Parcelable;

import app.wxapi.WxShareBeanCreator;

public class WXShareBean implements Parcelable {

    public boolean isFrients;
    public String titleText;
    public String withText;
    public String withTargetUrl;
    public String withMedia;

    public String getTitleText() {
        return titleText;
    }

    public String getWithMedia() {
        return withMedia;
    }

    public String getWithTargetUrl() {
        return withTargetUrl;
    }

    public String getWithText() {
        return withText;
    }

    public boolean isFrients() {
        return isFrients;
    }

    public void setIsFrients(boolean isFrients) {
        this.isFrients = isFrients;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setWithMedia(String withMedia) {
        this.withMedia = withMedia;
    }

    public void setWithTargetUrl(String withTargetUrl) {
        this.withTargetUrl = withTargetUrl;
    }

    public void setWithText(String withText) {
        this.withText = withText;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no boolean write here, so the flag is stored as byte 1 or 0.
        dest.writeByte(this.isFrients ? (byte) 1 : (byte) 0);
        dest.writeString(this.titleText);
        dest.writeString(this.withText);
        dest.writeString(this.withTargetUrl);
        dest.writeString(this.withMedia);
    }

    public WXShareBean() {
    }

    public WXShareBean(Parcel in) {
        // Any non-zero byte reads back as true.
        this.isFrients = in.readByte() != 0;
        this.titleText = in.readString();
        this.withText = in.readString();
        this.withTargetUrl = in.readString();
        this.withMedia = in.readString();
    }

    /**
     * Android looks up this static field by name to recreate the bean from a Parcel.
     */
    public static final Creator<WXShareBean> CREATOR = new WxShareBeanCreator();
}
