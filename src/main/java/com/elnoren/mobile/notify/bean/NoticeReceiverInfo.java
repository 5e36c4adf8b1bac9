/*
 * A Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an instance passed between screens arrives as a new empty object.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import notify.parcel.NoticeReceiverInfoCreator;

/**
 * A receiver of a notice as the server lists it; carried whole between screens.
 */
public class NoticeReceiverInfo implements Parcelable {

    /**
     * The creator comes from NoticeReceiverInfoCreator, found by the field name CREATOR.
     */
    public static final Parcelable.Creator<NoticeReceiverInfo> CREATOR = new NoticeReceiverInfoCreator();

    public NoticeReceiverInfo() {
    }

    public NoticeReceiverInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
