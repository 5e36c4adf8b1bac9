/*
 * Parcelable creator that rebuilds a course task from a parcel through its parcel constructor and
 * makes typed arrays for bulk unparceling.
 */
package app.resource.folder;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.ui.ResCourseTask;

public final class ResCourseTaskCreator implements Parcelable.Creator<ResCourseTask> {
    @Override
    public ResCourseTask createFromParcel(Parcel parcel) {
        return new ResCourseTask(parcel);
    }

    @Override
    public ResCourseTask[] newArray(int i) {
        // The returned array holds only nulls.
        return new ResCourseTask[i];
    }
}
