/*
 * Parcelable.Creator for CourseAuthority that restores an instance from a Parcel through its
 * Parcel constructor and supplies empty typed arrays for array unparceling.
 */
package app.course.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.CourseAuthority;

public final class CourseAuthorityCreator
implements Parcelable.Creator<CourseAuthority> {
    @Override
    public CourseAuthority createFromParcel(Parcel parcel) {
        return new CourseAuthority(parcel);
    }

    @Override
    public CourseAuthority[] newArray(int size) {
        return new CourseAuthority[size];
    }
}
