/*
 * Holds one remembered login as an account string and a long time, and carries it between Android
 * components as a Parcelable whose CREATOR is a LoginRecordCreator.
 */
package com.elnoren.mobile.study.account;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.login.listeners.LoginRecordCreator;

/**
 * One account the user logged in with, remembered so the login screen can offer it again.
 */
public class LoginRecord implements Parcelable {
    public String account;
    public long time;

    public static final Parcelable.Creator<LoginRecord> CREATOR = new LoginRecordCreator();

    public LoginRecord() {
    }

    /**
     * Reads account and then time, the same order writeToParcel writes them; changing one side
     * without the other shifts every value read after it.
     */
    public LoginRecord(Parcel in) {
        account = in.readString();
        time = in.readLong();
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeLong(time);
    }
}
