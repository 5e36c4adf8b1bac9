/*
 * Unmarshals CreatePptFolderResponse from a Parcel through its Parcel constructor and allocates
 * CreatePptFolderResponse arrays of the requested length for Parcelable reading.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.CreatePptFolderResponse;

public final class CreatePptFolderResponseCreator implements Parcelable.Creator<CreatePptFolderResponse> {

    @Override
    public CreatePptFolderResponse createFromParcel(Parcel source) {
        return new CreatePptFolderResponse(source);
    }

    @Override
    public CreatePptFolderResponse[] newArray(int size) {
        return new CreatePptFolderResponse[size];
    }
}
