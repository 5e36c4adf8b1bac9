/*
 * Rebuilds SharePerson from a Parcel using its Parcel constructor; the nested UserInfo type has a
 * separate Creator in this package.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.SharePerson;

public final class SharePersonCreator implements Parcelable.Creator<SharePerson> {
    @Override
    public SharePerson createFromParcel(Parcel source) {
        return new SharePerson(source);
    }

    @Override
    public SharePerson[] newArray(int size) {
        return new SharePerson[size];
    }
}
