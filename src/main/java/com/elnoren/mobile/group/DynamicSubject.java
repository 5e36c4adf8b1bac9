/*
 * Holds one recommended subject page as three strings (title, URL and logo) and moves it through a
 * Parcel. Its CREATOR is a DynamicSubjectCreator instance rather than an inline class.
 * writeToParcel writes resTitle, resUrl and resLogo in that order, and the public Parcel
 * constructor reads them in the same order.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.DynamicSubjectCreator;

/**
 * A subject page recommended in the dynamic list: its title, address and logo.
 */
public class DynamicSubject implements Parcelable {

    public static final Parcelable.Creator<DynamicSubject> CREATOR = new DynamicSubjectCreator();

    private String resTitle;
    private String resUrl;
    private String resLogo;

    public DynamicSubject() {
    }

    /**
     * Must stay in step with writeToParcel; a reordered read would, for example, put the URL into
     * resTitle.
     */
    public DynamicSubject(Parcel in) {
        resTitle = in.readString();
        resUrl = in.readString();
        resLogo = in.readString();
    }

    public String getResTitle() {
        return resTitle;
    }

    public void setResTitle(String resTitle) {
        this.resTitle = resTitle;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getResLogo() {
        return resLogo;
    }

    public void setResLogo(String resLogo) {
        this.resLogo = resLogo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resTitle);
        dest.writeString(resUrl);
        dest.writeString(resLogo);
    }
}
