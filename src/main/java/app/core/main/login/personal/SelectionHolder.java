/*
 * Parcelable creator that Android calls to rebuild ReponseResult objects and their arrays when
 * unparceling.
 */
package app.core.main.login.personal;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.login.personalInfo.ReponseResult;

/**
 * Creator of ReponseResult; the fields are read by its Parcel constructor.
 */
public final class SelectionHolder implements Parcelable.Creator<ReponseResult> {

    @Override
    public ReponseResult createFromParcel(Parcel source) {
        return new ReponseResult(source);
    }

    @Override
    public ReponseResult[] newArray(int size) {
        // Returns an array of nulls; the caller fills its slots through createFromParcel.
        return new ReponseResult[size];
    }
}
