/*
 * Rebuilds GroupAuth objects from a Parcel through the GroupAuth(Parcel) constructor; newArray
 * returns a typed array of the given size whose slots all start null.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.GroupAuth;

public final class GroupAuthCreator implements Parcelable.Creator<GroupAuth> {

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public GroupAuth createFromParcel(Parcel in) {
        GroupAuth groupAuth = new GroupAuth(in);
        return groupAuth;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public GroupAuth[] newArray(int size) {
        return new GroupAuth[size];
    }
}
