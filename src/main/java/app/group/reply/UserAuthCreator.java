/*
 * Parcelable creator for UserAuth: reading delegates to the UserAuth(Parcel) constructor, and
 * newArray allocates a typed array of the requested size with every slot null.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.UserAuth;

public final class UserAuthCreator implements Parcelable.Creator<UserAuth> {

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public UserAuth createFromParcel(Parcel in) {
        UserAuth userAuth = new UserAuth(in);
        return userAuth;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public UserAuth[] newArray(int size) {
        return new UserAuth[size];
    }
}
