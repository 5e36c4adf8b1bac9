package app.model.creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.ElnorenPair;

/**
 * Parcelable factory for ElnorenPair; field order is defined by the ElnorenPair(Parcel)
 * constructor.
 */
public final class ElnorenPairCreator implements Parcelable.Creator<ElnorenPair> {
    @Override
    public ElnorenPair createFromParcel(Parcel in) {
        return new ElnorenPair(in);
    }

    @Override
    public ElnorenPair[] newArray(int size) {
        return new ElnorenPair[size];
    }
}
