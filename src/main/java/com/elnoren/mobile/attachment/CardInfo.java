/*
 * Holds four strings for a meeting note's card and carries them across a Parcel. CREATOR is a
 * CardInfoCreator, and the Parcel constructor reads back what writeToParcel writes. Both sides use
 * the same order: logo, content, source, sourcekey.
 */
package com.elnoren.mobile.attachment;

import android.os.Parcel;
import android.os.Parcelable;

import app.attachment.ui.CardInfoCreator;

/**
 * The card a meeting note shows: its logo, content, and the source with the key to highlight in it.
 */
public class CardInfo implements Parcelable {

    public static final Parcelable.Creator<CardInfo> CREATOR = new CardInfoCreator();

    private String logo;
    private String content;
    private String source;
    private String sourcekey;

    public CardInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A Parcel keeps no field names, so
     * reordering either side shifts every value into the wrong field.
     */
    public CardInfo(Parcel in) {
        logo = in.readString();
        content = in.readString();
        source = in.readString();
        sourcekey = in.readString();
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourcekey() {
        return sourcekey;
    }

    public void setSourcekey(String sourcekey) {
        this.sourcekey = sourcekey;
    }

    /**
     * 0 because the flattened form holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null and readString returns it, so unset fields come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logo);
        dest.writeString(content);
        dest.writeString(source);
        dest.writeString(sourcekey);
    }
}
