package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.wifi.remind.bean_parcel.PunchRecordCreator;

/**
 * One punch (clock-in) of a user: when and where it was made (address, location, Wi-Fi), from
 * which device, and for which duty.
 */
public class PunchRecord implements Parcelable {
    public static final Parcelable.Creator<PunchRecord> CREATOR = new PunchRecordCreator();
    public int id;
    public String uid;
    public String deptId;
    public String device;
    public String msign;
    public int duty;
    public int automatic;
    public String clockinAddress;
    public String lanLat;
    public String clockinLngLat;
    public String wifiName;
    public String wifiMac;
    public String datetime;
    public long clockinDate;
    public long inserttime;
    public long updatetime;
    public int rate;

    public PunchRecord() {
    }

    public PunchRecord(Parcel in) {
        id = in.readInt();
        uid = in.readString();
        deptId = in.readString();
        device = in.readString();
        msign = in.readString();
        duty = in.readInt();
        automatic = in.readInt();
        clockinAddress = in.readString();
        lanLat = in.readString();
        clockinLngLat = in.readString();
        wifiName = in.readString();
        wifiMac = in.readString();
        datetime = in.readString();
        clockinDate = in.readLong();
        inserttime = in.readLong();
        updatetime = in.readLong();
        rate = in.readInt();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getMsign() {
        return msign;
    }

    public void setMsign(String msign) {
        this.msign = msign;
    }

    public int getDuty() {
        return duty;
    }

    public void setDuty(int duty) {
        this.duty = duty;
    }

    public int getAutomatic() {
        return automatic;
    }

    public void setAutomatic(int automatic) {
        this.automatic = automatic;
    }

    public String getClockinAddress() {
        return clockinAddress;
    }

    public void setClockinAddress(String clockinAddress) {
        this.clockinAddress = clockinAddress;
    }

    public String getLanLat() {
        return lanLat;
    }

    public void setLanLat(String lanLat) {
        this.lanLat = lanLat;
    }

    public String getClockinLngLat() {
        return clockinLngLat;
    }

    public void setClockinLngLat(String clockinLngLat) {
        this.clockinLngLat = clockinLngLat;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public long getClockinDate() {
        return clockinDate;
    }

    public void setClockinDate(long clockinDate) {
        this.clockinDate = clockinDate;
    }

    public long getInserttime() {
        return inserttime;
    }

    public void setInserttime(long inserttime) {
        this.inserttime = inserttime;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(uid);
        dest.writeString(deptId);
        dest.writeString(device);
        dest.writeString(msign);
        dest.writeInt(duty);
        dest.writeInt(automatic);
        dest.writeString(clockinAddress);
        dest.writeString(lanLat);
        dest.writeString(clockinLngLat);
        dest.writeString(wifiName);
        dest.writeString(wifiMac);
        dest.writeString(datetime);
        dest.writeLong(clockinDate);
        dest.writeLong(inserttime);
        dest.writeLong(updatetime);
        dest.writeInt(rate);
    }
}
