/*
 * Rebuilds AuthoritySetting objects from a Parcel by handing the parcel to their constructor, and
 * allocates typed AuthoritySetting arrays for the Parcelable framework.
 */
package app.course.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.AuthoritySetting;

public final class AuthoritySettingCreator implements Parcelable.Creator<AuthoritySetting> {
    @Override
    public AuthoritySetting createFromParcel(Parcel parcel) {
        return new AuthoritySetting(parcel);
    }

    @Override
    public AuthoritySetting[] newArray(int size) {
        return new AuthoritySetting[size];
    }
}
