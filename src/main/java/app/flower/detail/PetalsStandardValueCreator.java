/*
 * Rebuilds PetalsStandardValue objects through their Parcel constructor, and newArray gives an
 * array of nulls of the requested length for the platform's Parcelable machinery.
 */
package app.flower.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.flower.PetalsStandardValue;

/**
 * 花瓣标准值的 Parcelable 创建器
 */
public final class PetalsStandardValueCreator implements Parcelable.Creator<PetalsStandardValue> {
    public PetalsStandardValueCreator() {
    }

    public PetalsStandardValue createFromParcel(Parcel source) {
        return new PetalsStandardValue(source);
    }

    public PetalsStandardValue[] newArray(int size) {
        return new PetalsStandardValue[size];
    }
}
