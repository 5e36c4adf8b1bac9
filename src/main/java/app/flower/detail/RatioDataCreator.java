/*
 * Parcelable creator that rebuilds RatioData through its Parcel constructor and returns
 * null-filled RatioData arrays of the requested size.
 */
package app.flower.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.flower.RatioData;

/**
 * 比例数据
 */

public final class RatioDataCreator implements Parcelable.Creator<RatioData> {
    public RatioDataCreator() {
    }

    public RatioData createFromParcel(Parcel source) {
        return new RatioData(source);
    }

    public RatioData[] newArray(int size) {
        return new RatioData[size];
    }
}
