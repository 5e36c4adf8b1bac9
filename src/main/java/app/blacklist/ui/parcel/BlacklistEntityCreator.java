/*
 * Parcelable.Creator that rebuilds BlacklistEntity objects from a Parcel through the entity's
 * Parcel constructor.
 */
package app.blacklist.ui.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.study.web.blacklist.model.BlacklistEntity;

public final class BlacklistEntityCreator implements Parcelable.Creator<BlacklistEntity> {

    @Override
    public BlacklistEntity createFromParcel(Parcel source) {
        return new BlacklistEntity(source);
    }

    @Override
    public BlacklistEntity[] newArray(int size) {
        // Entries start as null; the platform fills them when reading a typed array.
        return new BlacklistEntity[size];
    }
}
