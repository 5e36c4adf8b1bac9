/*
 * Describes one bound account in a form shared across account kinds and carries it as a
 * Parcelable, also declared Serializable. Its seven public fields, an int id and six strings, are
 * read by the Parcel constructor and written by writeToParcel in the same fixed order. Because the
 * fields are public, callers may set them directly or through the setters, and the class applies
 * no checks to either.
 */
package com.elnoren.study.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.parcel.AccountInfoMergeCreator;

import java.io.Serializable;

/**
 * One bound account in a common form: its login id, the URLs to bind and log in, the hints of its login form and its JSON.
 */
public class AccountInfoMerge implements Parcelable, Serializable {
    /**
     * A plain int, so the id is 0 after the no-argument constructor until it is set.
     */
    public int id;
    public String boundUrl;
    public String loginUrl;
    public String tipTitle;
    public String tipUname;
    public String tipPwd;
    public String jsonString;

    public static final Parcelable.Creator<AccountInfoMerge> CREATOR = new AccountInfoMergeCreator();

    public AccountInfoMerge() {
    }

    public AccountInfoMerge(Parcel in) {
        // Reads the id first and then the six strings in declaration order. Any mismatch with
        // writeToParcel would shift every string by one place.
        id = in.readInt();
        boundUrl = in.readString();
        loginUrl = in.readString();
        tipTitle = in.readString();
        tipUname = in.readString();
        tipPwd = in.readString();
        jsonString = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getTipTitle() {
        return tipTitle;
    }

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }

    public String getTipUname() {
        return tipUname;
    }

    public void setTipUname(String tipUname) {
        this.tipUname = tipUname;
    }

    public String getTipPwd() {
        return tipPwd;
    }

    public void setTipPwd(String tipPwd) {
        this.tipPwd = tipPwd;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null and are read back as null by the Parcel constructor.
        dest.writeInt(id);
        dest.writeString(boundUrl);
        dest.writeString(loginUrl);
        dest.writeString(tipTitle);
        dest.writeString(tipUname);
        dest.writeString(tipPwd);
        dest.writeString(jsonString);
    }
}
