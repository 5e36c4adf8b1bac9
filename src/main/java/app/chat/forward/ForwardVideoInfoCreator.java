/*
 * Parcelable creator that rebuilds a ForwardVideoInfo through its Parcel constructor and allocates
 * arrays of the requested size for the framework.
 */
package app.chat.forward;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.forward.ForwardVideoInfo;

/**
 * 视频信息构造器
 */
public final class ForwardVideoInfoCreator implements Parcelable.Creator<ForwardVideoInfo> {

    @Override
    public ForwardVideoInfo createFromParcel(Parcel source) {
        return new ForwardVideoInfo(source);
    }

    @Override
    public ForwardVideoInfo[] newArray(int size) {
        return new ForwardVideoInfo[size];
    }
}
