/*
 * Wraps a CloudBaseResponse whose payload is a single Data record holding an int activeId and a
 * url string, and makes both parcelable. The outer class writes the base-class fields first and
 * then Data as a nested Parcelable. The Parcel constructor reads them back in that same order,
 * with Data read through its own class loader.
 */
package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.dalnetia.parcel.PPTClassDataCreator;
import app.dalnetia.parcel.PPTClassResponseResultCreator;

public class PPTClassResponseResult extends CloudBaseResponse {
    public static class Data implements Parcelable {

        public int activeId;
        public String url;

        public int getActiveId() {
            return activeId;
        }

        public String getUrl() {
            return url;
        }

        public void setActiveId(int activeId) {
            this.activeId = activeId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public static final Parcelable.Creator<Data> CREATOR = new PPTClassDataCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Data writes activeId then url; its Parcel constructor reads an int then a string in
            // the same order.
            dest.writeInt(this.activeId);
            dest.writeString(this.url);
        }

        public Data() {
        }

        public Data(Parcel in) {
            this.activeId = in.readInt();
            this.url = in.readString();
        }
    }

    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static final Parcelable.Creator<PPTClassResponseResult> CREATOR = new PPTClassResponseResultCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null data is written as a null marker, so readParcelable in the constructor returns
        // null rather than an empty Data.
        dest.writeParcelable(this.data, flags);
    }

    public PPTClassResponseResult() {
    }

    public PPTClassResponseResult(Parcel in) {
        super(in);
        this.data = in.readParcelable(Data.class.getClassLoader());
    }
}
