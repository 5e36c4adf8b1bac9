/*
 * Parcelable response carrying one DalneTiaFile1 in data after the base response fields.
 */
package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.dalnetia.parcel.CloudThirdDataResponseCreator;

public class CloudThirdDataResponse extends CloudBaseResponse implements Parcelable {
    public DalneTiaFile1 data;

    public DalneTiaFile1 getData() {
        return data;
    }


    public void setData(DalneTiaFile1 data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super writes the base fields first, and CloudThirdDataResponse(Parcel) calls super(in)
        // before reading data, so the two orders agree.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public CloudThirdDataResponse() {
    }

    public CloudThirdDataResponse(Parcel in) {
        super(in);
        this.data = in.readParcelable(DalneTiaFile1.class.getClassLoader());
    }

    public static final Creator<CloudThirdDataResponse> CREATOR = new CloudThirdDataResponseCreator();
}
