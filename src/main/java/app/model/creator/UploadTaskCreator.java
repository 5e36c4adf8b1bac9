/*
 * Rebuilds UploadTask objects from a Parcel by passing the parcel to UploadTask's Parcel
 * constructor, and allocates typed UploadTask arrays.
 */
package app.model.creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.UploadTask;

public final class UploadTaskCreator implements Parcelable.Creator<UploadTask> {
    @Override
    public UploadTask createFromParcel(Parcel in) {
        return new UploadTask(in);
    }

    @Override
    public UploadTask[] newArray(int size) {
        return new UploadTask[size];
    }
}
