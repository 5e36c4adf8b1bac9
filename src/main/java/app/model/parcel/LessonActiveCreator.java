/*
 * Parcelable.Creator for LessonActive: createFromParcel builds one through its Parcel constructor,
 * and newArray returns an array with size null slots.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.LessonActive;

public final class LessonActiveCreator implements Parcelable.Creator<LessonActive> {
    @Override
    public LessonActive createFromParcel(Parcel source) {
        return new LessonActive(source);
    }

    @Override
    public LessonActive[] newArray(int size) {
        return new LessonActive[size];
    }
}
