/*
 * Turns parcel data back into SaveFailedResponse objects through their Parcel constructor and
 * allocates SaveFailedResponse arrays whose elements start out null.
 */
package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.SaveFailedResponse;

public final class SaveFailedResponseCreator implements Parcelable.Creator<SaveFailedResponse> {
    @Override
    public SaveFailedResponse createFromParcel(Parcel source) {
        return new SaveFailedResponse(source);
    }

    @Override
    public SaveFailedResponse[] newArray(int size) {
        return new SaveFailedResponse[size];
    }
}
