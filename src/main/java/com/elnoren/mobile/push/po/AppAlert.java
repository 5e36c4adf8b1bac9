/*
 * Push alert made of a nested AppAlertInfo, a nested AppAlertData and an integer type, passed as a
 * Parcelable. The nested objects are written with writeParcelable and read back with
 * readParcelable in the same order, then the type.
 */
package com.elnoren.mobile.push.po;

import android.os.Parcel;
import android.os.Parcelable;

import app.push.parcel.AppAlertCreator;

public class AppAlert implements Parcelable {
    public static final Creator<AppAlert> CREATOR = new AppAlertCreator();

    public AppAlertInfo alert;
    public AppAlertData data;
    public int type;

    public AppAlertInfo getAlert() {
        return alert;
    }

    public AppAlertData getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setAlert(AppAlertInfo alert) {
        this.alert = alert;
    }

    public void setData(AppAlertData data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each object's class name with its contents. A null alert or null
        // data is written as a null marker.
        dest.writeParcelable(this.alert, flags);
        dest.writeParcelable(this.data, flags);
        dest.writeInt(this.type);
    }

    public AppAlert() {
    }

    public AppAlert(Parcel in) {
        // Each read passes the class loader of the expected class, so the nested type can be found
        // when it is recreated. Null entries come back as null.
        this.alert = in.readParcelable(AppAlertInfo.class.getClassLoader());
        this.data = in.readParcelable(AppAlertData.class.getClassLoader());
        this.type = in.readInt();
    }

}
