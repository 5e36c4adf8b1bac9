/*
 * Parcelable creator for ResTopic: it rebuilds one from a Parcel through ResTopic's Parcel
 * constructor and creates arrays whose slots start null.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.ResTopic;

public final class ResTopicCreator implements Parcelable.Creator<ResTopic> {
    public ResTopicCreator() {
    }

    @Override
    public ResTopic createFromParcel(Parcel in) {
        return new ResTopic(in);
    }

    @Override
    public ResTopic[] newArray(int size) {
        return new ResTopic[size];
    }
}
