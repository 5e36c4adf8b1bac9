package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.wifi.remind.bean_parcel.RemindConfigCreator;

/**
 * The alarms of one punch reminder (table punch_remind_config): the reminder it is bound to and
 * the id of the alarm set for each day of the week (0 when none).
 */
public class RemindConfig implements Parcelable {

    public static final Parcelable.Creator<RemindConfig> CREATOR = new RemindConfigCreator();

    private long id;
    private long bindRemindId;
    private long clockId1;
    private long clockId2;
    private long clockId3;
    private long clockId4;
    private long clockId5;
    private long clockId6;
    private long clockId7;

    public RemindConfig() {
    }

    public RemindConfig(Parcel in) {
        id = in.readLong();
        bindRemindId = in.readLong();
        clockId1 = in.readLong();
        clockId2 = in.readLong();
        clockId3 = in.readLong();
        clockId4 = in.readLong();
        clockId5 = in.readLong();
        clockId6 = in.readLong();
        clockId7 = in.readLong();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBindRemindId() {
        return bindRemindId;
    }

    public void setBindRemindId(long bindRemindId) {
        this.bindRemindId = bindRemindId;
    }

    public long getClockId1() {
        return clockId1;
    }

    public void setClockId1(long clockId1) {
        this.clockId1 = clockId1;
    }

    public long getClockId2() {
        return clockId2;
    }

    public void setClockId2(long clockId2) {
        this.clockId2 = clockId2;
    }

    public long getClockId3() {
        return clockId3;
    }

    public void setClockId3(long clockId3) {
        this.clockId3 = clockId3;
    }

    public long getClockId4() {
        return clockId4;
    }

    public void setClockId4(long clockId4) {
        this.clockId4 = clockId4;
    }

    public long getClockId5() {
        return clockId5;
    }

    public void setClockId5(long clockId5) {
        this.clockId5 = clockId5;
    }

    public long getClockId6() {
        return clockId6;
    }

    public void setClockId6(long clockId6) {
        this.clockId6 = clockId6;
    }

    public long getClockId7() {
        return clockId7;
    }

    public void setClockId7(long clockId7) {
        this.clockId7 = clockId7;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(bindRemindId);
        dest.writeLong(clockId1);
        dest.writeLong(clockId2);
        dest.writeLong(clockId3);
        dest.writeLong(clockId4);
        dest.writeLong(clockId5);
        dest.writeLong(clockId6);
        dest.writeLong(clockId7);
    }
}
