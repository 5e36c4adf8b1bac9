/*
 * Wraps a single int count so it can be passed as a Parcelable.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.AtMeMessageCreator;

/**
 * The summary of the @-me messages: how many are unread.
 */
public class AtMeMessage implements Parcelable {

    public static final Parcelable.Creator<AtMeMessage> CREATOR = new AtMeMessageCreator();

    /**
     * Starts at 0 with the no-arg constructor, and nothing here limits it to non-negative values.
     */
    private int count;

    public AtMeMessage() {
    }

    public AtMeMessage(Parcel in) {
        count = in.readInt();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
    }
}
