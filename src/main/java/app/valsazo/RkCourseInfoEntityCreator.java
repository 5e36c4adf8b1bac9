/*
 * Parcelable creator for course info entities: it restores one from a Parcel and allocates typed
 * arrays of the requested length.
 */
package app.valsazo;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.valsazo.RkCourseInfoEntity;

public final class RkCourseInfoEntityCreator implements Parcelable.Creator<RkCourseInfoEntity> {

    @Override
    public RkCourseInfoEntity createFromParcel(Parcel source) {
        return new RkCourseInfoEntity(source);
    }

    @Override
    public RkCourseInfoEntity[] newArray(int size) {
        return new RkCourseInfoEntity[size];
    }
}
