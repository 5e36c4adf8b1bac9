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

    public PhraseBean(Parcel in) {
        phraseid = in.readString();
        content = in.readString();
        selected = in.readByte() != 0;
    }

    public String getPhraseid() {
        return phraseid;
    }

    public String getContent() {
        return content;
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
