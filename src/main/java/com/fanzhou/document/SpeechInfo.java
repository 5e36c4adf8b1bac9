/*
 * Holds one recognized sentence with its words and passes it in a Parcel, writing the sentence
 * number, the last-sentence flag as an int, begin, end, and then the WordInfo list. `addWords`
 * appends to a list that both constructors already hold.
 */
package com.fanzhou.document;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One result of the speech recognizer: the sentence number, whether it is the last one, where it
 * begins and ends, and its words.
 */
public class SpeechInfo implements Parcelable {

    public int numberOfSententce;
    public boolean lastSententce;
    /**
     * Begin and end are stored as given and are not checked against each other.
     */
    public int begin;
    public int end;
    /**
     * This initializer runs before either constructor body, so `readTypedList` fills this same
     * list and it is never null after construction.
     */
    public List<WordInfo> words = new ArrayList<>();

    public SpeechInfo() {
    }

    public SpeechInfo(Parcel in) {
        numberOfSententce = in.readInt();
        // Only exactly 1 reads as true; the writer sends 1 or 0.
        lastSententce = in.readInt() == 1;
        begin = in.readInt();
        end = in.readInt();
        // Needs WordInfo's CREATOR; read words are appended after anything already in the list.
        in.readTypedList(words, WordInfo.CREATOR);
    }

    public int getNumberOfSententce() {
        return numberOfSententce;
    }

    public void setNumberOfSententce(int numberOfSententce) {
        this.numberOfSententce = numberOfSententce;
    }

    public boolean isLastSententce() {
        return lastSententce;
    }

    public void setLastSententce(boolean lastSententce) {
        this.lastSententce = lastSententce;
    }

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public List<WordInfo> getWords() {
        // Returns the list itself, so a caller's changes show up in this object and in later
        // parcels.
        return words;
    }

    public void addWords(WordInfo word) {
        words.add(word);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(numberOfSententce);
        dest.writeInt(lastSententce ? 1 : 0);
        dest.writeInt(begin);
        dest.writeInt(end);
        dest.writeTypedList(words);
    }

    public static final Parcelable.Creator<SpeechInfo> CREATOR = new Parcelable.Creator<SpeechInfo>() {
        @Override
        public SpeechInfo createFromParcel(Parcel source) {
            return new SpeechInfo(source);
        }

        @Override
        public SpeechInfo[] newArray(int size) {
            return new SpeechInfo[size];
        }
    };
}
