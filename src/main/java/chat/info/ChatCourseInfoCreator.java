/*
 * Parcelable.Creator for ChatCourseInfo: createFromParcel delegates to ChatCourseInfo's Parcel
 * constructor, and newArray returns a null-filled array of that size.
 */
package chat.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.chat.ChatCourseInfo;

public final class ChatCourseInfoCreator implements Parcelable.Creator<ChatCourseInfo> {

    @Override
    public ChatCourseInfo createFromParcel(Parcel in) {
        return new ChatCourseInfo(in);
    }

    @Override
    public ChatCourseInfo[] newArray(int size) {
        return new ChatCourseInfo[size];
    }

}
