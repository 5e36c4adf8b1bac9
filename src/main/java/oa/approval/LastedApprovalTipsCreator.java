/*
 * Parcelable creator that rebuilds a LastedApprovalTips through its Parcel constructor and makes
 * typed LastedApprovalTips arrays for unparcelling.
 */
package oa.approval;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.mobileoa.approval.LastedApprovalTips;

public final class LastedApprovalTipsCreator implements Parcelable.Creator<LastedApprovalTips> {
    public LastedApprovalTipsCreator() {
    }

    @Override
    public LastedApprovalTips createFromParcel(Parcel source) {
        return new LastedApprovalTips(source);
    }

    @Override
    public LastedApprovalTips[] newArray(int size) {
        return new LastedApprovalTips[size];
    }
}
