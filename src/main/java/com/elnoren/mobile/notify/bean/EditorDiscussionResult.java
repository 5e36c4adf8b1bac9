/*
 * Carries an edited discussion's title, detail text and image list between screens as a Parcel.
 * The Parcel constructor reads the three values in the order writeToParcel writes them: title,
 * detail, then images as a string list.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;
import notify.parcel.EditorDiscussionResultCreator;

/**
 * EditorDiscussionResult bean, filled from the server JSON and passed between screens.
 */
public class EditorDiscussionResult implements Parcelable {

    /**
     * The creator comes from EditorDiscussionResultCreator; Android looks it up by the field name
     * CREATOR.
     */
    public static final Parcelable.Creator<EditorDiscussionResult> CREATOR = new EditorDiscussionResultCreator();

    public String title;
    public String detail;
    public List<String> images;

    public EditorDiscussionResult() {
    }

    public EditorDiscussionResult(Parcel in) {
        title = in.readString();
        detail = in.readString();
        // createStringArrayList gives null back when a null images list was written.
        images = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(detail);
        dest.writeStringList(images);
    }
}
