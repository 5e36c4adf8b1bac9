/*
 * Holds a status code and a message, set by constructor or setters, and packs them into a Parcel
 * as an int followed by a string.
 */
package com.elnoren.mobile.login;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.verify.RefreshDataEventCreator;

public class RefreshDataEvent implements Parcelable {
    public static final Creator<RefreshDataEvent> CREATOR = new RefreshDataEventCreator();
    public int statusType;
    public String message;

    public String getMessage() {
        return message;
    }

    public int getStatusType() {
        return statusType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusType);
        dest.writeString(message);
    }

    public RefreshDataEvent(int statusType, String message) {
        this.statusType = statusType;
        this.message = message;
    }

    /**
     * Reads in the same order writeToParcel writes; changing one side without the other shifts
     * every later read.
     */
    public RefreshDataEvent(Parcel in) {
        statusType = in.readInt();
        message = in.readString();
    }

    /**
     * Leaves statusType at 0 and message null until the setters run.
     */
    public RefreshDataEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
