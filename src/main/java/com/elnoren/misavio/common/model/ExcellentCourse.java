/*
 * Holds a course's cover address, name and teacher and passes them between screens by parcel or
 * serialization. Its three private fields have getters and no setters, so callers see them as
 * read-only. The Parcel constructor and writeToParcel keep the same field order.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.model.parcel.ExcellentCourseCreator;
import java.io.Serializable;

/**
 * ExcellentCourse bean, filled from the server JSON and passed between screens.
 */
public class ExcellentCourse implements Parcelable, Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ExcellentCourse> CREATOR = new ExcellentCourseCreator();

    private String imageurl;
    private String name;
    private String teacherfactor;

    public ExcellentCourse() {
    }

    /**
     * Reads imageurl, name and then teacherfactor, the order writeToParcel writes them; a null
     * string comes back null.
     */
    public ExcellentCourse(Parcel in) {
        imageurl = in.readString();
        name = in.readString();
        teacherfactor = in.readString();
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getName() {
        return name;
    }

    public String getTeacherfactor() {
        return teacherfactor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageurl);
        dest.writeString(name);
        dest.writeString(teacherfactor);
    }
}
