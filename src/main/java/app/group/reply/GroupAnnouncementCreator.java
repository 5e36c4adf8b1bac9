/*
 * Parcelable creator for GroupAnnouncement: createFromParcel delegates to the
 * GroupAnnouncement(Parcel) constructor, which must read values in the order they were written,
 * and newArray returns a typed array of null slots.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.GroupAnnouncement;

public final class GroupAnnouncementCreator implements Parcelable.Creator<GroupAnnouncement> {

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public GroupAnnouncement createFromParcel(Parcel in) {
        GroupAnnouncement groupAnnouncement = new GroupAnnouncement(in);
        return groupAnnouncement;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public GroupAnnouncement[] newArray(int size) {
        return new GroupAnnouncement[size];
    }
}
