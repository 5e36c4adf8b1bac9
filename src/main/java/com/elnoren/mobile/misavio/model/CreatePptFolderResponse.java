/*
 * Extends CourseBaseResponse with a ClassPPT payload in data, which is parcelled after the
 * superclass fields.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.teaching.model.CreatePptFolderResponseCreator;

import com.elnoren.mobile.misavio.ClassPPT;

public class CreatePptFolderResponse extends CourseBaseResponse implements Parcelable {
    public ClassPPT data;

    public ClassPPT getData() {
        return data;
    }

    public void setData(ClassPPT data) {
        this.data = data;
    }

    public static final Parcelable.Creator<CreatePptFolderResponse> CREATOR = new CreatePptFolderResponseCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first so that super(in) in the constructor consumes them before
        // data is read.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public CreatePptFolderResponse() {
    }

    public CreatePptFolderResponse(Parcel in) {
        super(in);
        // readParcelable resolves ClassPPT through its class loader, and a null data written above
        // is restored as null.
        this.data = in.readParcelable(ClassPPT.class.getClassLoader());
    }
}
