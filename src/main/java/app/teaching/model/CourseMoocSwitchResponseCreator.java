/*
 * Recreates CourseMoocSwitchResponse instances by handing the Parcel to their constructor, and
 * provides typed arrays of the given size for Parcelable unmarshalling.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.CourseMoocSwitchResponse;

public final class CourseMoocSwitchResponseCreator implements Parcelable.Creator<CourseMoocSwitchResponse> {

    @Override
    public CourseMoocSwitchResponse createFromParcel(Parcel source) {
        return new CourseMoocSwitchResponse(source);
    }

    @Override
    public CourseMoocSwitchResponse[] newArray(int size) {
        return new CourseMoocSwitchResponse[size];
    }
}
