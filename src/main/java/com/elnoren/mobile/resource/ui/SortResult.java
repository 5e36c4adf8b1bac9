/*
 * Wraps the list of SortResource items accepted by a sort request so it can travel in a Parcel,
 * with each item written and read through SortResource.CREATOR.
 */
package com.elnoren.mobile.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.folder.SortResultCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply to a sort request: the items whose new order the server took.
 */
public class SortResult implements Parcelable {

    public static final Parcelable.Creator<SortResult> CREATOR = new SortResultCreator();

    /**
     * Null after the no-argument constructor until setSuccessList is called.
     */
    private List<SortResource> successList;

    public SortResult() {
    }

    public SortResult(Parcel in) {
        // A null list written by writeTypedList comes back as null here, so callers must allow for
        // a null successList.
        successList = in.createTypedArrayList(SortResource.CREATOR);
    }

    public List<SortResource> getSuccessList() {
        return successList;
    }

    public void setSuccessList(List<SortResource> successList) {
        this.successList = successList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(successList);
    }
}
