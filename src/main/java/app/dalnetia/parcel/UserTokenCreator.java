/*
 * Builds UserToken instances by passing the source Parcel to UserToken's constructor, and creates
 * UserToken arrays of the requested size for unparceling.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.UserToken;

public final class UserTokenCreator implements Parcelable.Creator<UserToken> {
    @Override
    public UserToken createFromParcel(Parcel source) {
        return new UserToken(source);
    }

    @Override
    public UserToken[] newArray(int size) {
        return new UserToken[size];
    }
}
