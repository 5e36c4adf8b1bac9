/*
 * Holds a network's name and MAC as public fields that also have getters and setters. It moves
 * them through a Parcel as two strings, name first and then MAC, and the Parcel constructor must
 * keep that order.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.wifi.remind.bean_parcel.WiFiMacBeanCreator;

/**
 * One Wi-Fi network a punch may be made on: its name and MAC address.
 */
public class WiFiMacBean implements Parcelable {
    public static final Parcelable.Creator<WiFiMacBean> CREATOR = new WiFiMacBeanCreator();
    public String wifiName;
    public String wifiMac;

    public WiFiMacBean() {
    }

    public WiFiMacBean(Parcel in) {
        wifiName = in.readString();
        wifiMac = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads: name, then MAC.
        dest.writeString(wifiName);
        dest.writeString(wifiMac);
    }
}
