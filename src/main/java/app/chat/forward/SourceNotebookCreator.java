/*
 * Parcelable creator for SourceNotebook. createFromParcel rebuilds an object through the
 * SourceNotebook Parcel constructor, and newArray returns an array of the requested size with null
 * entries.
 */
package app.chat.forward;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.forward.SourceNotebook;

public final class SourceNotebookCreator implements Parcelable.Creator<SourceNotebook> {
    @Override
    public SourceNotebook createFromParcel(Parcel in) {
        return new SourceNotebook(in);
    }

    @Override
    public SourceNotebook[] newArray(int size) {
        return new SourceNotebook[size];
    }
}
