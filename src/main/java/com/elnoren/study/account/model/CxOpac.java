/*
 * Keeps an int loginId and five strings as public fields with getters and setters, and sends them
 * as a Parcel or by Java serialization. The Parcel form is the int followed by the strings
 * boundUrl, loginUrl, tiptitle, tipuname and tippwd, with no tag or name before any of them, so
 * the reader depends on position alone.
 */
package com.elnoren.study.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.parcel.CxOpacCreator;

import java.io.Serializable;

/**
 * A bound account of the user: its login id, bind and login URLs and the hints its login form shows.
 */
public class CxOpac implements Parcelable, Serializable {
    public int loginId;
    public String boundUrl;
    public String loginUrl;
    public String tiptitle;
    public String tipuname;
    public String tippwd;

    public static final Parcelable.Creator<CxOpac> CREATOR = new CxOpacCreator();

    public CxOpac() {
    }

    /**
     * Must mirror writeToParcel field for field; swapping two string reads, or reading a string
     * where the int was written, gives wrong values without any error.
     */
    public CxOpac(Parcel in) {
        loginId = in.readInt();
        boundUrl = in.readString();
        loginUrl = in.readString();
        tiptitle = in.readString();
        tipuname = in.readString();
        tippwd = in.readString();
    }

    public int getLoginId() {
        return loginId;
    }

    public void setLoginId(int loginId) {
        this.loginId = loginId;
    }

    public String getBoundUrl() {
        return boundUrl;
    }

    public void setBoundUrl(String boundUrl) {
        this.boundUrl = boundUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getTiptitle() {
        return tiptitle;
    }

    public void setTiptitle(String tiptitle) {
        this.tiptitle = tiptitle;
    }

    public String getTipuname() {
        return tipuname;
    }

    public void setTipuname(String tipuname) {
        this.tipuname = tipuname;
    }

    public String getTippwd() {
        return tippwd;
    }

    public void setTippwd(String tippwd) {
        this.tippwd = tippwd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // loginId is 0 when it was never set, and that 0 is written like any other id.
        dest.writeInt(loginId);
        dest.writeString(boundUrl);
        dest.writeString(loginUrl);
        dest.writeString(tiptitle);
        dest.writeString(tipuname);
        dest.writeString(tippwd);
    }
}
