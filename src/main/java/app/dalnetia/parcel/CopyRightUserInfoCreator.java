package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.CloudCopyRightResponse;

/**
 * Creator for the doubly nested UserInfo type; it only forwards the parcel, so the read order
 * lives in UserInfo.
 */
public final class CopyRightUserInfoCreator implements Parcelable.Creator<CloudCopyRightResponse.CopyRight.UserInfo> {
    @Override
    public CloudCopyRightResponse.CopyRight.UserInfo createFromParcel(Parcel source) {
        return new CloudCopyRightResponse.CopyRight.UserInfo(source);
    }

    @Override
    public CloudCopyRightResponse.CopyRight.UserInfo[] newArray(int size) {
        return new CloudCopyRightResponse.CopyRight.UserInfo[size];
    }
}
