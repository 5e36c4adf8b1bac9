/*
 * Parcelable creator for DoodleIndustry; each instance is rebuilt by the class's Parcel
 * constructor, and newArray returns a null-filled array of the requested size.
 */
package app.launch.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.activity.DoodleIndustry;

public final class DoodleIndustryCreator implements Parcelable.Creator<DoodleIndustry> {
    @Override
    public DoodleIndustry createFromParcel(Parcel source) {
        return new DoodleIndustry(source);
    }

    @Override
    public DoodleIndustry[] newArray(int size) {
        return new DoodleIndustry[size];
    }
}
