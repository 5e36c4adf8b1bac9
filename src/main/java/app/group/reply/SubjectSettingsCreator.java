/*
 * Parcelable creator for SubjectSettings: it rebuilds one instance by passing the Parcel to its
 * constructor and makes typed arrays of the given length.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.SubjectSettings;

public final class SubjectSettingsCreator implements Parcelable.Creator<SubjectSettings> {

    @Override
    public SubjectSettings createFromParcel(Parcel source) {
        return new SubjectSettings(source);
    }

    @Override
    public SubjectSettings[] newArray(int size) {
        return new SubjectSettings[size];
    }
}
