package app.chat.model;

import com.elnoren.mobile.chat.bean.MsgReadUserInfo;

/**
 * Rebuilds MsgReadUserInfo objects from a Parcel through the bean's Parcel constructor and
 * allocates MsgReadUserInfo arrays of the requested length.
 */
public final class MsgReadUserInfoCreator implements android.os.Parcelable.Creator<MsgReadUserInfo> {
    @Override
    public final MsgReadUserInfo createFromParcel(android.os.Parcel source) {
        return new MsgReadUserInfo(source);
    }

    @Override
    public final MsgReadUserInfo[] newArray(int size) {
        return new MsgReadUserInfo[size];
    }
}
