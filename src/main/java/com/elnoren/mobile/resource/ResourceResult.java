/*
 * An empty Parcelable with no fields: nothing is written to or read from the parcel, and its
 * creator comes from app.resource.ui.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceResult implements Parcelable {
    public static final Parcelable.Creator<ResourceResult> CREATOR = new app.resource.ui.ResourceResultCreator();
    public ResourceResult() {
    }
    public ResourceResult(Parcel in) {
    }
    public int describeContents() {
        return 0;
    }
    public void writeToParcel(Parcel dest, int flags) {
    }
}
