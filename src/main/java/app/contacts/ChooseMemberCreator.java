/*
 * Parcelable creator that rebuilds a ChooseMember from a Parcel through its Parcel constructor,
 * and allocates typed arrays for it.
 */
package app.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.contacts.ChooseMember;

public final class ChooseMemberCreator implements Parcelable.Creator<ChooseMember> {

    public ChooseMember createFromParcel(Parcel source) {
        return new ChooseMember(source);
    }

    public ChooseMember[] newArray(int size) {
        return new ChooseMember[size];
    }
}
