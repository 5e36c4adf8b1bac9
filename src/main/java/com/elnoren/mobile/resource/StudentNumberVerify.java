/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so both stay in step; CREATOR is a StudentNumberVerifyCreator.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentNumberVerify implements Parcelable {
    public static final Parcelable.Creator<StudentNumberVerify> CREATOR = new app.resource.ui.StudentNumberVerifyCreator();
    public StudentNumberVerify() {
    }
    public StudentNumberVerify(Parcel in) {
    }
    public int describeContents() {
        return 0;
    }
    public void writeToParcel(Parcel dest, int flags) {
    }
}
