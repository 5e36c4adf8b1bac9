/*
 * Recreates BaseUser objects from a Parcel via BaseUser's Parcel constructor and allocates
 * BaseUser arrays of the given size.
 */
package app.chat.model;

import com.elnoren.mobile.chat.bean.BaseUser;

public final class BaseUserCreator implements android.os.Parcelable.Creator<BaseUser> {
    @Override
    public final BaseUser createFromParcel(android.os.Parcel in) {
        return new BaseUser(in);
    }

    @Override
    public final BaseUser[] newArray(int size) {
        return new BaseUser[size];
    }
}
