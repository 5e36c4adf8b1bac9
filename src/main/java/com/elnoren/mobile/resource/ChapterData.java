package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

public class ChapterData implements Parcelable {
    public static final Parcelable.Creator<ChapterData> CREATOR = new app.resource.ui.ChapterDataCreator();
    public ChapterData() {
    }
    public ChapterData(Parcel in) {
    }
    public int describeContents() {
        return 0;
    }
    public void writeToParcel(Parcel dest, int flags) {
    }
}
