package com.elnoren.mobile.note.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.parcel.TeachPlanDataCreator;

/**
 * A teach plan shown in the note detail: its id, title and html content.
 */
public class TeachPlanData implements Parcelable {
    public static final Parcelable.Creator<TeachPlanData> CREATOR = new TeachPlanDataCreator();

    private String id;
    private String title;
    private String content;

    public TeachPlanData() {
    }

    public TeachPlanData(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
    }
}
