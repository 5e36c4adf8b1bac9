/*
 * Recreates ClassManageInfo objects by passing the Parcel to their constructor, and creates arrays
 * of the given size.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.ClassManageInfo;

public final class ClassManageInfoCreator implements Parcelable.Creator<ClassManageInfo> {

    @Override
    public ClassManageInfo createFromParcel(Parcel source) {
        return new ClassManageInfo(source);
    }

    @Override
    public ClassManageInfo[] newArray(int size) {
        return new ClassManageInfo[size];
    }
}
