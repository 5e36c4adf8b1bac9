/*
 * A CloudBaseResponse whose data is a list of SharePerson entries, parcelled after the base-class
 * fields with writeList and readList.
 */
package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.dalnetia.parcel.SharePersonListResponseCreator;

import java.util.ArrayList;
import java.util.List;

public class SharePersonListResponse extends CloudBaseResponse implements Parcelable {

    public List<SharePerson> data;

    public List<SharePerson> getData() {
        return data;
    }

    public void setData(List<SharePerson> data) {
        this.data = data;
    }

    public static final Parcelable.Creator<SharePersonListResponse> CREATOR = new SharePersonListResponseCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(this.data);
    }

    public SharePersonListResponse() {
    }

    public SharePersonListResponse(Parcel in) {
        super(in);
        // readList appends into the list it is given, so a fresh ArrayList is created first and
        // data is non-null after unparcelling.
        this.data = new ArrayList<SharePerson>();
        in.readList(this.data, SharePerson.class.getClassLoader());
    }
}
