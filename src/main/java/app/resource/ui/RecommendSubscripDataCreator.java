/*
 * Parcelable creator for RecommendSubscripData. Reading delegates to the class's Parcel
 * constructor, and newArray returns a typed array of null slots of the given size.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.RecommendSubscripData;

public final class RecommendSubscripDataCreator implements Parcelable.Creator<RecommendSubscripData> {
    @Override
    public RecommendSubscripData createFromParcel(Parcel pc) {
        return new RecommendSubscripData(pc);
    }

    @Override
    public RecommendSubscripData[] newArray(int size) {
        return new RecommendSubscripData[size];
    }
}
