package app.chat.model;

import com.elnoren.mobile.chat.bean.MissionStatusBean;

/**
 * Turns a Parcel back into a MissionStatusBean via the bean's Parcel constructor and creates
 * MissionStatusBean arrays of the requested size.
 */
public final class MissionStatusBeanCreator implements android.os.Parcelable.Creator<MissionStatusBean> {
    @Override
    public final MissionStatusBean createFromParcel(android.os.Parcel in) {
        return new MissionStatusBean(in);
    }

    @Override
    public final MissionStatusBean[] newArray(int size) {
        return new MissionStatusBean[size];
    }
}
