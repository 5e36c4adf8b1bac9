/*
 * Parcelable creator for ExecutorData.DownloadDate: rebuilds an instance through its Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package app.readsubject;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.webapp.ExecutorData;

public final class DownloadDateCreator implements Parcelable.Creator<ExecutorData.DownloadDate> {

    @Override
    public ExecutorData.DownloadDate createFromParcel(Parcel source) {
        return new ExecutorData.DownloadDate(source);
    }

    @Override
    public ExecutorData.DownloadDate[] newArray(int size) {
        return new ExecutorData.DownloadDate[size];
    }
}
