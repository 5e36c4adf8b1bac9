// Stand-in for the Landi (Lakala) smart band SDK (com.landicorp): LDPersonalInfo (SDK not served by any registry).
package com.landicorp.android.band.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The wearer's data the band uses (height, weight, age, sex). */
public class LDPersonalInfo implements Parcelable {

    public int height;
    public int weight;
    public int age;
    public int sex;

    public LDPersonalInfo() {
    }

    protected LDPersonalInfo(Parcel in) {
        height = in.readInt();
        weight = in.readInt();
        age = in.readInt();
        sex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(height);
        dest.writeInt(weight);
        dest.writeInt(age);
        dest.writeInt(sex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LDPersonalInfo> CREATOR = new Creator<LDPersonalInfo>() {
        @Override
        public LDPersonalInfo createFromParcel(Parcel in) {
            return new LDPersonalInfo(in);
        }

        @Override
        public LDPersonalInfo[] newArray(int size) {
            return new LDPersonalInfo[size];
        }
    };
}
