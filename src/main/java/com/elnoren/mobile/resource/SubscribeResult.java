/*
 * Parcelable pair of Resource objects, the folder and the stored resource, each written as a
 * nested Parcelable and read back in the same order.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.SubscribeResultCreator;

/**
 * The reply to a subscription: the folder the resource went into and the resource as stored.
 */
public class SubscribeResult implements Parcelable {

    public static final Parcelable.Creator<SubscribeResult> CREATOR = new SubscribeResultCreator();

    private Resource folder;
    private Resource sourceVo;

    public SubscribeResult() {
    }

    public SubscribeResult(Parcel in) {
        // readParcelable needs a class loader that can find Resource, so both fields use
        // Resource's own loader. folder must be read before sourceVo, as in writeToParcel.
        folder = in.readParcelable(Resource.class.getClassLoader());
        sourceVo = in.readParcelable(Resource.class.getClassLoader());
    }

    public Resource getFolder() {
        return folder;
    }

    public void setFolder(Resource folder) {
        this.folder = folder;
    }

    public Resource getSourceVo() {
        return sourceVo;
    }

    public void setSourceVo(Resource sourceVo) {
        this.sourceVo = sourceVo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the concrete class of each Resource, which readParcelable
        // uses to pick its creator; the flags are passed on unchanged.
        dest.writeParcelable(folder, flags);
        dest.writeParcelable(sourceVo, flags);
    }
}
