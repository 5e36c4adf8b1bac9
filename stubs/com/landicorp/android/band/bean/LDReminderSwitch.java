// Stand-in for the Landi (Lakala) smart band SDK (com.landicorp): LDReminderSwitch (SDK not served by any registry).
package com.landicorp.android.band.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Which reminders the band gives. */
public class LDReminderSwitch implements Parcelable {

    public boolean callReminder;
    public boolean messageReminder;
    public boolean sedentaryReminder;

    public LDReminderSwitch() {
    }

    protected LDReminderSwitch(Parcel in) {
        callReminder = in.readInt() == 1;
        messageReminder = in.readInt() == 1;
        sedentaryReminder = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(callReminder ? 1 : 0);
        dest.writeInt(messageReminder ? 1 : 0);
        dest.writeInt(sedentaryReminder ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LDReminderSwitch> CREATOR = new Creator<LDReminderSwitch>() {
        @Override
        public LDReminderSwitch createFromParcel(Parcel in) {
            return new LDReminderSwitch(in);
        }

        @Override
        public LDReminderSwitch[] newArray(int size) {
            return new LDReminderSwitch[size];
        }
    };
}
