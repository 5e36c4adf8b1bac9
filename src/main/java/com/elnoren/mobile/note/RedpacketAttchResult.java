package com.elnoren.mobile.note;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.RedpacketAttachResultCreator;
import java.io.Serializable;

/**
 * RedpacketAttchResult bean, filled from the server JSON and passed between screens.
 */
public class RedpacketAttchResult implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<RedpacketAttchResult> CREATOR = new RedpacketAttachResultCreator();


    public RedpacketAttchResult() {
    }

    public RedpacketAttchResult(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
