/*
 * Parcelable creator that rebuilds an UploadInfo from a Parcel and allocates typed UploadInfo
 * arrays when lists are unparcelled.
 */
package app.readsubject;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.webapp.UploadInfo;

public final class UploadInfoCreator implements Parcelable.Creator<UploadInfo> {
    public final UploadInfo createFromParcel(Parcel in) {
        return new UploadInfo(in);
    }
    public final UploadInfo[] newArray(int size) {
        return new UploadInfo[size];
    }
}
