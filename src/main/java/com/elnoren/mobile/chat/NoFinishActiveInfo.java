/*
 * Moves one chat's unfinished-activity summary between screens as a Parcelable. The Parcel
 * constructor reads the fields in the same order that writeToParcel writes them: count, then
 * description, then href. CREATOR hands parcel reading to a separate creator class.
 */
package com.elnoren.mobile.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.live.LiveParams;

import chat.info.NoFinishActiveInfoCreator;

/**
 * Unfinished activities of a chat: how many there are, the live that one of them is, and the page
 * that lists them.
 */
public class NoFinishActiveInfo implements Parcelable {

    public static final Parcelable.Creator<NoFinishActiveInfo> CREATOR = new NoFinishActiveInfoCreator();

    private int count;
    private LiveParams description;
    private String href;

    public NoFinishActiveInfo() {
    }

    /**
     * Parcel data is positional, so this order must stay in step with writeToParcel; reordering
     * one side reads each value into the wrong field.
     */
    public NoFinishActiveInfo(Parcel in) {
        count = in.readInt();
        // writeValue stores a type tag with the object, so readValue needs a class loader that can
        // resolve LiveParams; a null description comes back as null.
        description = (LiveParams) in.readValue(getClass().getClassLoader());
        href = in.readString();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public LiveParams getDescription() {
        return description;
    }

    public void setDescription(LiveParams description) {
        this.description = description;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeValue(description);
        dest.writeString(href);
    }
}
