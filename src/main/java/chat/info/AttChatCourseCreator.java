/*
 * Parcelable.Creator for AttChatCourse: createFromParcel passes the Parcel to AttChatCourse's
 * Parcel constructor, and newArray returns a null-filled array of the given size.
 */
package chat.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.AttChatCourse;

public final class AttChatCourseCreator implements Parcelable.Creator<AttChatCourse> {

    @Override
    public AttChatCourse createFromParcel(Parcel in) {
        return new AttChatCourse(in);
    }

    @Override
    public AttChatCourse[] newArray(int size) {
        return new AttChatCourse[size];
    }

}
