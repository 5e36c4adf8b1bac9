/*
 * Parcelable creator that rebuilds a RecommendResource from a Parcel through its Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.RecommendResource;

public final class RecommendResourceCreator implements Parcelable.Creator<RecommendResource> {
    @Override
    public RecommendResource createFromParcel(Parcel pc) {
        return new RecommendResource(pc);
    }

    @Override
    public RecommendResource[] newArray(int size) {
        return new RecommendResource[size];
    }
}
