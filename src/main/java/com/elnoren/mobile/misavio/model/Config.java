/*
 * Stores a title, an int value, a string key and an int index, and parcels them in that order. The
 * Parcel constructor reads title, value, key and index back the same way, so the two methods must
 * change together.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.teaching.model.ConfigCreator;

public class Config implements Parcelable {
    public String title;
    public int value;

    public String key;
    public int index;

    public int getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public static final Parcelable.Creator<Config> CREATOR = new ConfigCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints alternate here. Writing key before value without the same swap in the
        // constructor would make it read string bytes as an int.
        dest.writeString(this.title);
        dest.writeInt(this.value);
        dest.writeString(this.key);
        dest.writeInt(this.index);
    }

    public Config() {
    }

    public Config(Parcel in) {
        this.title = in.readString();
        this.value = in.readInt();
        this.key = in.readString();
        this.index = in.readInt();
    }

}
