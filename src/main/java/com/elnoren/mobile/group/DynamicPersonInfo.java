/*
 * Holds one recommended person (two long ids, uid and puid, plus a name and a picture string) and
 * ships it through a Parcel. CREATOR calls the Parcel constructor, which reads the values in the
 * order writeToParcel wrote them.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person recommended in the dynamic list.
 */
public class DynamicPersonInfo implements Parcelable {

    public static final Parcelable.Creator<DynamicPersonInfo> CREATOR = new Parcelable.Creator<DynamicPersonInfo>() {
        @Override
        public DynamicPersonInfo createFromParcel(Parcel in) {
            return new DynamicPersonInfo(in);
        }

        @Override
        public DynamicPersonInfo[] newArray(int size) {
            return new DynamicPersonInfo[size];
        }
    };

    private long uid;
    /**
     * A long here, while DynamicRecommend keeps its own puid as a String; this class converts
     * neither into the other.
     */
    private long puid;
    private String name;
    private String pic;

    public DynamicPersonInfo() {
    }

    public DynamicPersonInfo(Parcel in) {
        // The two readLong calls come before the strings to match the writeLong pair in
        // writeToParcel; reading either one with readInt would leave every later field misaligned.
        uid = in.readLong();
        puid = in.readLong();
        name = in.readString();
        pic = in.readString();
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getPuid() {
        return puid;
    }

    public void setPuid(long puid) {
        this.puid = puid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeLong(puid);
        dest.writeString(name);
        dest.writeString(pic);
    }
}
