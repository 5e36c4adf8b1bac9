/*
 * Parcelable creator for the nested CourseSetting.Setting type; it rebuilds one through its Parcel
 * constructor and allocates arrays of the requested size.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.CourseSetting;

public final class CourseSettingItemCreator implements Parcelable.Creator<CourseSetting.Setting> {
    @Override
    public CourseSetting.Setting createFromParcel(Parcel source) {
        return new CourseSetting.Setting(source);
    }

    @Override
    public CourseSetting.Setting[] newArray(int size) {
        return new CourseSetting.Setting[size];
    }
}
