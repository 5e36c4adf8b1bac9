/*
 * Parcelable creator for MemberListData: it restores one object through the Parcel constructor and
 * supplies typed arrays of the requested size.
 */
package app.chat.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.module.MemberListData;

public final class MemberListDataCreator implements Parcelable.Creator<MemberListData> {

    @Override
    public MemberListData createFromParcel(Parcel source) {
        return new MemberListData(source);
    }

    @Override
    public MemberListData[] newArray(int size) {
        return new MemberListData[size];
    }

}
