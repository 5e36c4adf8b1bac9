/*
 * Rebuilds CourseVideo objects from a Parcel through CourseVideo's Parcel constructor, and
 * allocates typed arrays for Android parceling.
 */
package app.course.player.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.player.course.model.CourseVideo;

public final class CourseVideoCreator implements Parcelable.Creator<CourseVideo> {

  @Override public CourseVideo createFromParcel(Parcel source) {
    return new CourseVideo(source);
  }

  @Override public CourseVideo[] newArray(int size) {
    return new CourseVideo[size];
  }
}
