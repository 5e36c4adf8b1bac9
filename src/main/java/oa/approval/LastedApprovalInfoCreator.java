/*
 * Parcelable creator that rebuilds a LastedApprovalInfo through its Parcel constructor and makes
 * typed LastedApprovalInfo arrays for unparcelling.
 */
package oa.approval;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.mobileoa.approval.LastedApprovalInfo;

public final class LastedApprovalInfoCreator implements Parcelable.Creator<LastedApprovalInfo> {
    public LastedApprovalInfoCreator() {
    }

    @Override
    public LastedApprovalInfo createFromParcel(Parcel source) {
        return new LastedApprovalInfo(source);
    }

    @Override
    public LastedApprovalInfo[] newArray(int size) {
        return new LastedApprovalInfo[size];
    }
}
