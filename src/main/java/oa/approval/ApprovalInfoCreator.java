/*
 * Parcelable creator that rebuilds an ApprovalInfo through its Parcel constructor and makes typed
 * ApprovalInfo arrays for unparcelling.
 */
package oa.approval;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.mobileoa.approval.ApprovalInfo;

public final class ApprovalInfoCreator implements Parcelable.Creator<ApprovalInfo> {
    public ApprovalInfoCreator() {
    }

    @Override
    public ApprovalInfo createFromParcel(Parcel source) {
        return new ApprovalInfo(source);
    }

    @Override
    public ApprovalInfo[] newArray(int size) {
        return new ApprovalInfo[size];
    }
}
