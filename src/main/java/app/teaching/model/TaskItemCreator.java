/*
 * Unmarshals TaskItem from a Parcel through its Parcel constructor and creates TaskItem arrays of
 * the requested size.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.TaskItem;

public final class TaskItemCreator implements Parcelable.Creator<TaskItem> {

    @Override
    public TaskItem createFromParcel(Parcel source) {
        return new TaskItem(source);
    }

    @Override
    public TaskItem[] newArray(int size) {
        return new TaskItem[size];
    }
}
