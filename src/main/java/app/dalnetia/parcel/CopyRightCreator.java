package app.dalnetia.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.CloudCopyRightResponse;

public final class CopyRightCreator implements Parcelable.Creator<CloudCopyRightResponse.CopyRight> {
    @Override
    public CloudCopyRightResponse.CopyRight createFromParcel(Parcel source) {
        return new CloudCopyRightResponse.CopyRight(source);
    }

    @Override
    public CloudCopyRightResponse.CopyRight[] newArray(int size) {
        return new CloudCopyRightResponse.CopyRight[size];
    }
}
