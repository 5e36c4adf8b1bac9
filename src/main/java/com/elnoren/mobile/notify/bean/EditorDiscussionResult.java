package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import notify.parcel.EditorDiscussionResultCreator;

/**
 * EditorDiscussionResult bean, filled from the server JSON and passed between screens.
 */
public class EditorDiscussionResult implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<EditorDiscussionResult> CREATOR = new EditorDiscussionResultCreator();

    public String title;
    public String detail;
    public String images;

    public EditorDiscussionResult() {
    }

    public EditorDiscussionResult(Parcel in) {
        title = in.readString();
        detail = in.readString();
        images = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(detail);
        dest.writeString(images);
    }
}
