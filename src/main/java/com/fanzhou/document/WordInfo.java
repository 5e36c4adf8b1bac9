/*
 * Carries one recognized word between Android components as a Parcelable: the begin offset plus
 * its list of candidates. writeToParcel writes begin and then the typed list, and the Parcel
 * constructor reads them back in that same order, so the two must always change together.
 */
package com.fanzhou.document;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One recognized word: where it begins in the speech and its candidates.
 */
public class WordInfo implements Parcelable {

    public int begin;
    /**
     * Starts empty, so the Parcel constructor can read straight into it and addChineseWordInfos
     * never meets null.
     */
    public List<ChineseWordInfo> chineseWordInfos = new ArrayList<>();

    public WordInfo() {
    }

    public WordInfo(Parcel in) {
        begin = in.readInt();
        in.readTypedList(chineseWordInfos, ChineseWordInfo.CREATOR);
    }

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    /**
     * Returns the live list, so changes the caller makes to it show in this object.
     */
    public List<ChineseWordInfo> getChineseWordInfos() {
        return chineseWordInfos;
    }

    public void addChineseWordInfos(ChineseWordInfo info) {
        chineseWordInfos.add(info);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(begin);
        dest.writeTypedList(chineseWordInfos);
    }

    public static final Parcelable.Creator<WordInfo> CREATOR = new Parcelable.Creator<WordInfo>() {
        @Override
        public WordInfo createFromParcel(Parcel source) {
            return new WordInfo(source);
        }

        @Override
        public WordInfo[] newArray(int size) {
            return new WordInfo[size];
        }
    };
}
