/*
 * Carries the single result string of a voice-to-text conversion and writes it to, and reads it
 * from, a Parcel.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.model.VoiceToTextResultCreator;

/**
 * The server's answer to a voice message sent for conversion: the text it heard.
 */
public class VoiceToTextResult implements Parcelable {

    public static final Parcelable.Creator<VoiceToTextResult> CREATOR = new VoiceToTextResultCreator();

    private String result;

    public VoiceToTextResult() {
    }

    /**
     * Reads back the one string writeToParcel writes, so a result that was null when written comes
     * back as null.
     */
    public VoiceToTextResult(Parcel in) {
        result = in.readString();
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
    }
}
