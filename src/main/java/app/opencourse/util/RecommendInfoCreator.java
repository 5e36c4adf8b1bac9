/*
 * Recreates OpenCourseRecommendInfo objects from a Parcel through their Parcel constructor and
 * allocates arrays of them, as Parcelable.Creator requires for Android unmarshalling.
 */
package app.opencourse.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.opencourse.OpenCourseRecommendInfo;

public final class RecommendInfoCreator implements Parcelable.Creator<OpenCourseRecommendInfo> {

    @Override
    public OpenCourseRecommendInfo createFromParcel(Parcel source) {
        return new OpenCourseRecommendInfo(source);
    }

    @Override
    public OpenCourseRecommendInfo[] newArray(int size) {
        return new OpenCourseRecommendInfo[size];
    }
}
