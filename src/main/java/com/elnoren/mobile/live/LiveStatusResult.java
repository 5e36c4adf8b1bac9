/*
 * Parcelable response holder: a message string followed by a list of LiveStatus entries, written
 * and read in that order.
 */
package com.elnoren.mobile.live;

import android.os.Parcel;
import android.os.Parcelable;

import app.live.ui.LiveStatusResultCreator;

import java.util.List;

public class LiveStatusResult implements Parcelable {
    public String message;
    public List<LiveStatus> data;

    public List<LiveStatus> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setData(List<LiveStatus> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        // A null list is written as a -1 length marker, and createTypedArrayList in the
        // constructor turns that back into null rather than an empty list.
        dest.writeTypedList(this.data);
    }

    public LiveStatusResult() {
    }

    public LiveStatusResult(Parcel in) {
        this.message = in.readString();
        // Each element is rebuilt through LiveStatus.CREATOR, so it must read LiveStatus fields in
        // the same order writeToParcel wrote them.
        this.data = in.createTypedArrayList(LiveStatus.CREATOR);
    }

    public static final Creator<LiveStatusResult> CREATOR = new LiveStatusResultCreator();
}
