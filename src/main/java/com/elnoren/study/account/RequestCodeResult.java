/*
 * Wraps the code request response as a Parcelable of two values: a status byte and then the
 * message string, written and read in that order.
 */
package com.elnoren.study.account;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.RequestCodeResultCreator;

/**
 * Answer of a request for a login code: whether it was sent and the message to show.
 */
public class RequestCodeResult implements Parcelable {
    public boolean status;
    public String mes;

    public static final Parcelable.Creator<RequestCodeResult> CREATOR = new RequestCodeResultCreator();

    public RequestCodeResult() {
    }

    public RequestCodeResult(Parcel in) {
        // Any non-zero byte reads as true, and writeToParcel only ever writes 1 or 0.
        status = in.readByte() != 0;
        mes = in.readString();
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Byte first, then string, which is the order the Parcel constructor expects.
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeString(mes);
    }
}
