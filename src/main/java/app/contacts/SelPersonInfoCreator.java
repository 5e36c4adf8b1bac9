package app.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.contacts.SelPersonInfo;

/**
 * Rebuilds SelPersonInfo objects from a Parcel for Android's Parcelable system.
 */
public final class SelPersonInfoCreator
        implements Parcelable.Creator<SelPersonInfo> {

    @Override
    public SelPersonInfo createFromParcel(
            Parcel parcel) {
        return new SelPersonInfo(parcel);
    }

    @Override
    public SelPersonInfo[] newArray(int size) {
        return new SelPersonInfo[size];
    }
}
