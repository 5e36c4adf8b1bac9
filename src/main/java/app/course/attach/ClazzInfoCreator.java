/*
 * Parcelable.Creator for ClazzInfo: it rebuilds each instance through the class's Parcel
 * constructor and creates correctly typed arrays on request.
 */
package app.course.attach;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.ClazzInfo;

public final class ClazzInfoCreator
implements Parcelable.Creator<ClazzInfo> {
    @Override
    public ClazzInfo createFromParcel(Parcel parcel) {
        return new ClazzInfo(parcel);
    }

    @Override
    public ClazzInfo[] newArray(int size) {
        return new ClazzInfo[size];
    }
}
