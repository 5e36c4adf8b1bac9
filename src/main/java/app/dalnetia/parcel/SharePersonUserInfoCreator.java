/*
 * Unparcels the nested SharePerson.UserInfo type through its own Parcel constructor, separately
 * from the SharePerson Creator, and allocates null-filled UserInfo arrays on request.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.SharePerson;

public final class SharePersonUserInfoCreator implements Parcelable.Creator<SharePerson.UserInfo> {
    @Override
    public SharePerson.UserInfo createFromParcel(Parcel source) {
        return new SharePerson.UserInfo(source);
    }

    @Override
    public SharePerson.UserInfo[] newArray(int size) {
        return new SharePerson.UserInfo[size];
    }
}
