package app.meeting.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.meeting.AttMeeting;

/**
 * Parcelable创建器，用于从Parcel反序列化AttMeeting对象。
 */
public final class AttMeetingCreator implements Parcelable.Creator<AttMeeting> {

    /**
     * 从Parcel中创建AttMeeting实例。
     *
     * @param parcel 包含AttMeeting数据的Parcel对象
     * @return 反序列化后的AttMeeting对象
     */
    @Override
    public AttMeeting createFromParcel(Parcel parcel) {
        // The AttMeeting constructor must read fields in the same order they were written to the
        // Parcel.
        return new AttMeeting(parcel);
    }

    /**
     * 创建指定大小的AttMeeting数组。
     *
     * @param size 数组大小
     * @return 空的AttMeeting数组
     */
    @Override
    public AttMeeting[] newArray(int size) {
        // The array holds nulls and is filled by the Parcel framework.
        return new AttMeeting[size];
    }
}
