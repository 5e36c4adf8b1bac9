/*
 * Parcelable creator that rebuilds a StudyStatistics through its Parcel constructor and allocates
 * StudyStatistics arrays of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.StudyStatistics;

public final class StudyStatisticsCreator implements Parcelable.Creator<StudyStatistics> {
    @Override
    public StudyStatistics createFromParcel(Parcel source) {
        return new StudyStatistics(source);
    }

    @Override
    public StudyStatistics[] newArray(int size) {
        return new StudyStatistics[size];
    }
}
