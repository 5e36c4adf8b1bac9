/*
 * Wraps one Resource so it can travel as a Parcelable; CREATOR is supplied by
 * RecommendResourceCreator.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.RecommendResourceCreator;

/**
 * A recommended entry of the subscription list, wrapping the resource it recommends.
 */
public class RecommendResource implements Parcelable {

    public static final Parcelable.Creator<RecommendResource> CREATOR = new RecommendResourceCreator();

    private Resource resource;

    public RecommendResource() {
    }

    public RecommendResource(Parcel in) {
        // Must stay paired with writeToParcel: the resource is one nested Parcelable, read back
        // with Resource's class loader, and a null resource comes back as null.
        resource = in.readParcelable(Resource.class.getClassLoader());
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(resource, flags);
    }
}
