package com.elnoren.mobile.wifi;

import android.os.Parcel;
import android.os.Parcelable;

import app.wifi.remind.AttWifiCardCreator;

/**
 * The card of a Wi-Fi punch record shared into a chat: whose record of which date, and the signed
 * link that opens the record list.
 */
public class AttWifiCard implements Parcelable {

    public static final Parcelable.Creator<AttWifiCard> CREATOR = new AttWifiCardCreator();

    private String clockinDate;
    private String deptId;
    private String uid;
    private String datetime;
    private String iconUrl;
    private String url;
    private String user;
    private String sign;
    private String subjectTitle;
    private String md5key;
    private String title;
    private String subjectContent;

    public AttWifiCard() {
    }

    public AttWifiCard(Parcel in) {
        clockinDate = in.readString();
        deptId = in.readString();
        uid = in.readString();
        datetime = in.readString();
        iconUrl = in.readString();
        url = in.readString();
        user = in.readString();
        sign = in.readString();
        subjectTitle = in.readString();
        md5key = in.readString();
        title = in.readString();
        subjectContent = in.readString();
    }

    public String getClockinDate() {
        return clockinDate;
    }

    public void setClockinDate(String clockinDate) {
        this.clockinDate = clockinDate;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public String getMd5key() {
        return md5key;
    }

    public void setMd5key(String md5key) {
        this.md5key = md5key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubjectContent() {
        return subjectContent;
    }

    public void setSubjectContent(String subjectContent) {
        this.subjectContent = subjectContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clockinDate);
        dest.writeString(deptId);
        dest.writeString(uid);
        dest.writeString(datetime);
        dest.writeString(iconUrl);
        dest.writeString(url);
        dest.writeString(user);
        dest.writeString(sign);
        dest.writeString(subjectTitle);
        dest.writeString(md5key);
        dest.writeString(title);
        dest.writeString(subjectContent);
    }
}
