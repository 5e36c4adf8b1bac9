/*
 * Parcelable creator for ClassTask: createFromParcel hands the Parcel to ClassTask's Parcel
 * constructor, and newArray returns an array of the given size.
 */
package app.course.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.ClassTask;

public final class ClassTaskCreator implements Parcelable.Creator<ClassTask> {

    @Override
    public ClassTask createFromParcel(Parcel source) {
        return new ClassTask(source);
    }

    @Override
    public ClassTask[] newArray(int size) {
        return new ClassTask[size];
    }
}
