/*
 * Moves the user name and stored password as a Parcel or by Java serialization, with getters and
 * setters over two public fields.
 */
package com.elnoren.study.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.parcel.ImAccountCreator;

import java.io.Serializable;

/**
 * The user's chat server login: the user name and the password, kept encrypted as the server
 * sends it.
 */
public class ImAccount implements Parcelable, Serializable {
    public String username;
    public String password;

    public static final Parcelable.Creator<ImAccount> CREATOR = new ImAccountCreator();

    public ImAccount() {
    }

    /**
     * Reads username before password, the order writeToParcel writes them; either may come back
     * null if it was null when written.
     */
    public ImAccount(Parcel in) {
        username = in.readString();
        password = in.readString();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The password is written exactly as it is held, with no change on the way.
        dest.writeString(username);
        dest.writeString(password);
    }
}
