/*
 * Parcelable creator for chapter entities: it rebuilds one from a Parcel through the entity's
 * Parcel constructor and allocates typed arrays of the requested size.
 */
package app.valsazo;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.valsazo.RkChapterEntity;

public final class RkChapterEntityCreator implements Parcelable.Creator<RkChapterEntity> {
    @Override
    public RkChapterEntity createFromParcel(Parcel source) {
        return new RkChapterEntity(source);
    }

    @Override
    public RkChapterEntity[] newArray(int size) {
        return new RkChapterEntity[size];
    }
}
