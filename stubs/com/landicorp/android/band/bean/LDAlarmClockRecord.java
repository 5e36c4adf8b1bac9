// Stand-in for the Landi (Lakala) smart band SDK (com.landicorp): LDAlarmClockRecord (SDK not served by any registry).
package com.landicorp.android.band.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One of the band's alarm clocks: which one, when, and whether it is on. */
public class LDAlarmClockRecord implements Parcelable {

    public enum LDAlarmIdEnum { ALARM_ONE, ALARM_TWO, ALARM_THREE }

    public LDAlarmIdEnum alarmId = LDAlarmIdEnum.ALARM_ONE;
    public int hour;
    public int minute;
    public boolean enabled;

    public LDAlarmClockRecord() {
    }

    protected LDAlarmClockRecord(Parcel in) {
        alarmId = LDAlarmIdEnum.values()[in.readInt()];
        hour = in.readInt();
        minute = in.readInt();
        enabled = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(alarmId.ordinal());
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(enabled ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LDAlarmClockRecord> CREATOR = new Creator<LDAlarmClockRecord>() {
        @Override
        public LDAlarmClockRecord createFromParcel(Parcel in) {
            return new LDAlarmClockRecord(in);
        }

        @Override
        public LDAlarmClockRecord[] newArray(int size) {
            return new LDAlarmClockRecord[size];
        }
    };
}
