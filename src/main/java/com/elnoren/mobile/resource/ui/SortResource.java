/*
 * Carries one resource's catalogue id, key and order number as a Parcelable; the Parcel
 * constructor and writeToParcel must handle the same three values in the same order, or a rebuilt
 * item gets its fields mixed up.
 */
package com.elnoren.mobile.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.folder.SortResourceCreator;

/**
 * One item of a sort reply: the catalogue and key of a resource and its new order.
 */
public class SortResource implements Parcelable {

    /**
     * SortResult rebuilds each list item through this creator.
     */
    public static final Parcelable.Creator<SortResource> CREATOR = new SortResourceCreator();

    private String cataid;
    private String key;
    private int norder;

    public SortResource() {
    }

    /**
     * Reads in the exact order writeToParcel writes: cataid, key, then norder.
     */
    public SortResource(Parcel in) {
        cataid = in.readString();
        key = in.readString();
        norder = in.readInt();
    }

    public String getCataid() {
        return cataid;
    }

    public void setCataid(String cataid) {
        this.cataid = cataid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getNorder() {
        return norder;
    }

    public void setNorder(int norder) {
        this.norder = norder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cataid);
        dest.writeString(key);
        dest.writeInt(norder);
    }
}
