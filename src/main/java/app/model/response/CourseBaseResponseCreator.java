/*
 * Parcelable.Creator for CourseBaseResponse that restores each instance through its Parcel
 * constructor; newArray allocates an array with the requested number of slots.
 */
package app.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;

public final class CourseBaseResponseCreator implements Parcelable.Creator<CourseBaseResponse> {
    @Override
    public CourseBaseResponse createFromParcel(Parcel source) {
        return new CourseBaseResponse(source);
    }

    @Override
    public CourseBaseResponse[] newArray(int size) {
        return new CourseBaseResponse[size];
    }
}
