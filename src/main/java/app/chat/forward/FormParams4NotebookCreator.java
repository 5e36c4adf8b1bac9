/*
 * Parcelable creator that rebuilds FormParams4Notebook through its Parcel constructor and
 * allocates arrays of the requested size for array unmarshalling.
 */
package app.chat.forward;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.forward.FormParams4Notebook;

public final class FormParams4NotebookCreator implements Parcelable.Creator<FormParams4Notebook> {
    @Override
    public FormParams4Notebook createFromParcel(Parcel source) {
        return new FormParams4Notebook(source);
    }

    @Override
    public FormParams4Notebook[] newArray(int size) {
        return new FormParams4Notebook[size];
    }
}
