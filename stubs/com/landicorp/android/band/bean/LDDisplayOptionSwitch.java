// Stand-in for the Landi (Lakala) smart band SDK (com.landicorp): LDDisplayOptionSwitch (SDK not served by any registry).
package com.landicorp.android.band.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Which screens the band shows. */
public class LDDisplayOptionSwitch implements Parcelable {

    public boolean showTime = true;
    public boolean showStep = true;
    public boolean showHeartRate;

    public LDDisplayOptionSwitch() {
    }

    protected LDDisplayOptionSwitch(Parcel in) {
        showTime = in.readInt() == 1;
        showStep = in.readInt() == 1;
        showHeartRate = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(showTime ? 1 : 0);
        dest.writeInt(showStep ? 1 : 0);
        dest.writeInt(showHeartRate ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LDDisplayOptionSwitch> CREATOR = new Creator<LDDisplayOptionSwitch>() {
        @Override
        public LDDisplayOptionSwitch createFromParcel(Parcel in) {
            return new LDDisplayOptionSwitch(in);
        }

        @Override
        public LDDisplayOptionSwitch[] newArray(int size) {
            return new LDDisplayOptionSwitch[size];
        }
    };
}
