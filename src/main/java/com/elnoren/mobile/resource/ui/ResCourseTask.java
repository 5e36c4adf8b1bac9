/*
 * Holds a task's active type and title and carries them either in a Parcel or by Java
 * serialization. The Parcel constructor reads the two fields in the order writeToParcel writes
 * them, int then string, so the two methods must change together. CREATOR is what Android looks up
 * to rebuild the object.
 */
package com.elnoren.mobile.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;
import app.resource.folder.ResCourseTaskCreator;
import java.io.Serializable;

/**
 * ResCourseTask bean, filled from the server JSON and passed between screens.
 */
public class ResCourseTask implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ResCourseTask> CREATOR = new ResCourseTaskCreator();

    private int activeType;
    private String title;

    public ResCourseTask() {
    }

    public ResCourseTask(Parcel in) {
        activeType = in.readInt();
        title = in.readString();
    }

    public int getActiveType() {
        return activeType;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(activeType);
        dest.writeString(title);
    }
}
