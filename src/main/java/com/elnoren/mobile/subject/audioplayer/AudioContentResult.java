/*
 * Carries the server's reply for one audio between components as a Parcelable: an int result, a
 * message and a nested SubjectAudioContent. Nothing here checks result, so data stays null
 * whenever a reply carries only a message.
 */
package com.elnoren.mobile.subject.audioplayer;

import android.os.Parcel;
import android.os.Parcelable;

import app.subject.audioplayer.AudioContentResultCreator;

/**
 * The server's answer for one audio's content: result 1 with the content (its mp3 address) in
 * data, or a message.
 */
public class AudioContentResult implements Parcelable {
    public int result;
    public String msg;
    public SubjectAudioContent data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public SubjectAudioContent getData() {
        return data;
    }

    public void setData(SubjectAudioContent data) {
        this.data = data;
    }

    public static final Parcelable.Creator<AudioContentResult> CREATOR = new AudioContentResultCreator();

    public AudioContentResult() {
    }

    /**
     * Reads result, msg and data, the order writeToParcel uses.
     */
    public AudioContentResult(Parcel in) {
        this.result = in.readInt();
        this.msg = in.readString();
        // The nested content is rebuilt with SubjectAudioContent's class loader; writeParcelable
        // stores its class name first, and a null data is read back as null.
        this.data = in.readParcelable(SubjectAudioContent.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(msg);
        dest.writeParcelable(data, flags);
    }
}
