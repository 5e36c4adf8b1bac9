/*
 * Parcelable response whose payload is a nested Data holding a single flag, isSuperAdmin. The
 * outer object writes the base response fields and then Data as a parcelable. Data in turn writes
 * its flag as one byte.
 */
package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.dalnetia.parcel.CloudUserAuthDataCreator;
import app.dalnetia.parcel.CloudUserAuthResponseCreator;

public class CloudUserAuthResponse extends CloudBaseResponse {
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public CloudUserAuthResponse() {
    }

    public CloudUserAuthResponse(Parcel in) {
        super(in);
        // Data's class loader lets the nested class named in the parcel be found; a null data
        // reads back as null.
        this.data = in.readParcelable(Data.class.getClassLoader());
    }

    public static final Parcelable.Creator<CloudUserAuthResponse> CREATOR = new CloudUserAuthResponseCreator();

    /**
     * isSuperAdmin is false until set.
     */
    public static class Data implements Parcelable {
        public boolean isSuperAdmin;

        public boolean isIsSuperAdmin() {
            return isSuperAdmin;
        }

        public void setIsSuperAdmin(boolean isSuperAdmin) {
            this.isSuperAdmin = isSuperAdmin;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // One byte, 1 for true and 0 for false; Data(Parcel) reads any nonzero byte as true.
            dest.writeByte(this.isSuperAdmin ? (byte) 1 : (byte) 0);
        }

        public Data() {
        }

        public Data(Parcel in) {
            this.isSuperAdmin = in.readByte() != 0;
        }

        public static final Creator<Data> CREATOR = new CloudUserAuthDataCreator();
    }
}
