/*
 * Identifies a computer by IP address, with its name and the time of the last session, and can be
 * passed in a Parcel. Equality and hashing depend only on ip. Two Device objects with the same ip
 * count as one device even when pcname or lastSessionTime differ, which matters if they sit in
 * sets or map keys.
 */
package com.elnoren.mobile.projector;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.mobile.projector.DeviceCreator;

public class Device implements Parcelable {
    public static final Creator<Device> CREATOR = new DeviceCreator();

    public long lastSessionTime; //上一次会话的时间
    public String ip;          //电脑ip
    public String pcname;      //电脑名称


    public Device () {}
    /**
     * Read order is ip, pcname, lastSessionTime, which matches writeToParcel, not the order the
     * fields are declared in.
     */
    public Device (Parcel parcel) {
        ip = parcel.readString();
        pcname = parcel.readString();
        lastSessionTime = parcel.readLong();
    }
    public String getIp() {
        return ip;
    }

    public long getLastSessionTime() {
        return lastSessionTime;
    }

    public String getPcname() {
        return pcname;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLastSessionTime(long lastSessionTime) {
        this.lastSessionTime = lastSessionTime;
    }

    public void setPcname(String pcname) {
        this.pcname = pcname;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        String devIp = ip;
        if (obj instanceof Device) {
            if (devIp != null) {
                result = devIp.equals(((Device)obj).getIp());
            } else {
                // When this ip is null, the result is true only if the other ip is also null. So
                // two devices with no ip are equal.
                result = devIp == ((Device)obj).getIp();
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ips give equal hashes, and a null ip hashes to 0.
        return ip != null ? ip.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ip);
        dest.writeString(pcname);
        dest.writeLong(lastSessionTime);
    }
}
