package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;
import app.resource.ui.AttResourceCreator;
import java.io.Serializable;

/**
 * AttResource bean, filled from the server JSON and passed between screens.
 */
public class AttResource implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<AttResource> CREATOR = new AttResourceCreator();

    private String content;

    public AttResource() {
    }

    public AttResource(Parcel in) {
        content = in.readString();
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }
}
