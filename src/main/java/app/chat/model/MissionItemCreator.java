package app.chat.model;

import com.elnoren.mobile.chat.bean.MissionStatusBean;

/**
 * Recreates the nested MissionStatusBean.MissionItem from a Parcel through its Parcel constructor,
 * and allocates MissionItem arrays of a given length when a list is unparceled.
 */
public final class MissionItemCreator implements android.os.Parcelable.Creator<MissionStatusBean.MissionItem> {
    @Override
    public final MissionStatusBean.MissionItem createFromParcel(android.os.Parcel in) {
        return new MissionStatusBean.MissionItem(in);
    }

    @Override
    public final MissionStatusBean.MissionItem[] newArray(int size) {
        return new MissionStatusBean.MissionItem[size];
    }
}
