/*
 * Lets Android recreate MicroCourse from a Parcel through MicroCourse's constructor, and allocate
 * MicroCourse arrays of a given length.
 */
package app.note.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.note.bean.MicroCourse;

public final class MicroCourseCreator implements Parcelable.Creator<MicroCourse> {
    @Override
    public MicroCourse createFromParcel(Parcel source) {
        return new MicroCourse(source);
    }

    @Override
    public MicroCourse[] newArray(int size) {
        return new MicroCourse[size];
    }
}
