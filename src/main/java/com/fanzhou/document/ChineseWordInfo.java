/*
 * Pairs one recognized word with its score and passes the pair in a Parcel, writing the word
 * before the score. The fields are public and also reachable through accessors.
 */
package com.fanzhou.document;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One candidate of a recognized word: its text and the recognizer's score for it.
 */
public class ChineseWordInfo implements Parcelable {

    public String word;
    /**
     * No range is enforced here; any int is stored and passed on as given.
     */
    public int score;

    public ChineseWordInfo() {
    }

    public ChineseWordInfo(Parcel in) {
        word = in.readString();
        score = in.readInt();
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word);
        dest.writeInt(score);
    }

    /**
     * The framework finds this by its field name; it rebuilds through the Parcel constructor.
     */
    public static final Parcelable.Creator<ChineseWordInfo> CREATOR = new Parcelable.Creator<ChineseWordInfo>() {
        @Override
        public ChineseWordInfo createFromParcel(Parcel source) {
            return new ChineseWordInfo(source);
        }

        @Override
        public ChineseWordInfo[] newArray(int size) {
            return new ChineseWordInfo[size];
        }
    };
}
