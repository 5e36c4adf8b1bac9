/*
 * Parcelable creator for course entities: it restores one from a Parcel and allocates typed arrays
 * of the requested size.
 */
package app.valsazo;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.valsazo.RkCourseEntity;

public final class RkCourseEntityCreator implements Parcelable.Creator<RkCourseEntity> {

    @Override
    public RkCourseEntity createFromParcel(Parcel source) {
        // Rebuilds a course entity through its Parcel constructor.
        return new RkCourseEntity(source);
    }

    @Override
    public RkCourseEntity[] newArray(int size) {
        return new RkCourseEntity[size];
    }
}
