/*
 * Holds one voice message's converted text and an int show status, and moves them between Android
 * components as a Parcel through CREATOR.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.model.VoiceToTextCacheBeanCreator;

/**
 * A voice message's converted text kept by message id, with whether the text is shown under it.
 */
public class VoiceToTextCacheBean implements Parcelable {

    /**
     * Android rebuilds instances from a Parcel through this field, which is why it must be public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<VoiceToTextCacheBean> CREATOR = new VoiceToTextCacheBeanCreator();

    private String id;
    private String text;
    private int showStatus;

    public VoiceToTextCacheBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them (id, text, showStatus); changing the
     * order on one side alone would shift every value after it.
     */
    public VoiceToTextCacheBean(Parcel in) {
        id = in.readString();
        text = in.readString();
        showStatus = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(text);
        dest.writeInt(showStatus);
    }
}
