/*
 * Parcelable creator for the manager's DownloadResult, reading each instance back through its
 * Parcel constructor and returning a typed array of the given size from newArray.
 */
package app.readsubject;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.webapp.LakalaBandManager;

public final class DownloadResultCreator implements Parcelable.Creator<LakalaBandManager.DownloadResult> {

    @Override
    public LakalaBandManager.DownloadResult createFromParcel(Parcel source) {
        return new LakalaBandManager.DownloadResult(source);
    }

    @Override
    public LakalaBandManager.DownloadResult[] newArray(int size) {
        return new LakalaBandManager.DownloadResult[size];
    }
}
