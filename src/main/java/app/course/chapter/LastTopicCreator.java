/*
 * Parcelable creator that rebuilds a LastTopic through its Parcel constructor and makes typed
 * arrays of the requested size.
 */
package app.course.chapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.aphone.ui.course.CourseTopicLabel;

public final class LastTopicCreator implements Parcelable.Creator<CourseTopicLabel.GroupRecentData.LastTopic> {
    @Override
    public CourseTopicLabel.GroupRecentData.LastTopic createFromParcel(Parcel source) {
        return new CourseTopicLabel.GroupRecentData.LastTopic(source);
    }

    @Override
    public CourseTopicLabel.GroupRecentData.LastTopic[] newArray(int size) {
        return new CourseTopicLabel.GroupRecentData.LastTopic[size];
    }
}
