/*
 * Rebuilds InvitePersonInfo objects from a Parcel through its Parcel constructor, and makes arrays
 * of the requested size whose slots start null.
 */
package app.settings.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.settings.InvitePersonInfo;

public final class InvitePersonInfoCreator implements Parcelable.Creator<InvitePersonInfo>{
    @Override
    public InvitePersonInfo createFromParcel(Parcel parcel) {
        return new InvitePersonInfo(parcel);
    }

    @Override
    public InvitePersonInfo[] newArray(int size) {
        return new InvitePersonInfo[size];
    }
}
