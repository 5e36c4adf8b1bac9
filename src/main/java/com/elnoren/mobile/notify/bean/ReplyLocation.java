/*
 * A Parcelable pair of ints, index and page. Its only constructor reads both from a Parcel, so
 * instances are normally rebuilt through CREATOR.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import notify.parcel.ReplyLocationCreator;

public class ReplyLocation implements Parcelable {

    public int index;//回复的位置
    /**
     * Page number paired with index.
     */
    public int page;

    public int getIndex() {
        return index;
    }

    public int getPage() {
        return page;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Writes index before page; the Parcel constructor reads them back in that same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeInt(this.page);
    }

    public int describeContents() {
        return 0;
    }

    public ReplyLocation(Parcel in) {
        this.index = in.readInt();
        this.page = in.readInt();
    }

    public static final Creator<ReplyLocation> CREATOR = new ReplyLocationCreator();
    
}
