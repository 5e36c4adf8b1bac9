/*
 * Carries a list of chapters, an id and an index through a Parcel, and also supports Java
 * serialization. The nested ChapterList holds one chapter id and parcels only that string. The
 * outer object writes its list, id and index in that order, and the Parcel constructor reads them
 * back in the same order.
 */
package com.elnoren.mobile.webapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import b.f.q.ja.parcel.ChapterListCreator;
import b.f.q.ja.parcel.ChapterDetailsCreator;
import java.io.Serializable;
import java.util.List;

/**
 * ChapterDetails bean, filled from the server JSON and passed between screens.
 */
public class ChapterDetails implements Parcelable, Serializable {

    /**
     * Both this class and ChapterList fix serialVersionUID at 1, so serialized data stays readable
     * while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ChapterDetails> CREATOR = new ChapterDetailsCreator();

    private List<ChapterDetails.ChapterList> chapterList;
    private String id;
    private int activeIndex;

    public ChapterDetails() {
    }

    public ChapterDetails(Parcel in) {
        // The list is read as a generic value, so the Parcel needs a class loader that can find
        // ChapterList to rebuild each element. A list written as null comes back as null.
        chapterList = (List<ChapterDetails.ChapterList>) in.readValue(getClass().getClassLoader());
        id = in.readString();
        activeIndex = in.readInt();
    }

    public List<ChapterDetails.ChapterList> getChapterList() {
        return chapterList;
    }

    public String getId() {
        return id;
    }

    public int getActiveIndex() {
        return activeIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(chapterList);
        dest.writeString(id);
        dest.writeInt(activeIndex);
    }

    /** One chapter of the list, identified by its id. */
    public static class ChapterList implements Parcelable, Serializable {

        private static final long serialVersionUID = 1L;

        public static final Parcelable.Creator<ChapterList> CREATOR = new ChapterListCreator();

        private String id;

        public ChapterList() {
        }

        /**
         * Reads only the id, matching the single string written by writeToParcel below.
         */
        public ChapterList(Parcel in) {
            id = in.readString();
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
        }
    }
}
