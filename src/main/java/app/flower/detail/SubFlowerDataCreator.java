package app.flower.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.flower.SubFlowerData;

/**
 * 子花数据
 */

public final class SubFlowerDataCreator implements Parcelable.Creator<SubFlowerData> {
    /**
     * Parcelable creator that rebuilds SubFlowerData through its Parcel constructor.
     */
    public SubFlowerDataCreator() {
    }

    public SubFlowerData createFromParcel(Parcel source) {
        return new SubFlowerData(source);
    }

    public SubFlowerData[] newArray(int size) {
        return new SubFlowerData[size];
    }
}
