/*
 * Rebuilds OperationAuth objects from a Parcel and sizes OperationAuth arrays, typed as Object
 * through the raw Creator interface.
 */
package app.group.reply;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.OperationAuth;

public final class OperationAuthCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new OperationAuth(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new OperationAuth[size];
    }
}
