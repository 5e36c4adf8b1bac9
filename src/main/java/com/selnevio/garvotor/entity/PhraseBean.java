/*
 * Holds a quick phrase's id, its text and whether it is ticked in a list. It is parcelled in that
 * same order.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.creator.PhraseBeanCreator;

/**
 * A saved comment phrase, and whether it is selected in the phrase list.
 */
public class PhraseBean implements Parcelable {

    public static final Parcelable.Creator<PhraseBean> CREATOR = new PhraseBeanCreator();

    private String phraseid;
    private String content;
    private boolean selected;

    public PhraseBean() {
    }

    /** A new phrase typed by the user; its id is a random UUID without dashes until the server gives one. */
    public PhraseBean(String content) {
        // A UUID string is 36 characters with four dashes, so removing them leaves 32 hex digits.
        // These ids are random, so two phrases with the same text still get different ids.
        this.phraseid = java.util.UUID.randomUUID().toString().replaceAll("-", "");
        this.content = content;
    }

    /**
     * Reads in writeToParcel's order: id, then text, then the flag as a single byte where anything
     * but 0 means true.
     */
    public PhraseBean(Parcel in) {
        phraseid = in.readString();
        content = in.readString();
        selected = in.readByte() != 0;
    }

    public String getPhraseid() {
        return phraseid;
    }

    public void setPhraseid(String phraseid) {
        this.phraseid = phraseid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * setText and setContent both write the same content field.
     */
    public void setText(String content) {
        this.content = content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phraseid);
        dest.writeString(content);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
