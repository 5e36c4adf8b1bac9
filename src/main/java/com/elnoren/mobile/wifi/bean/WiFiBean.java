/*
 * Holds one network entry (a MAC, a name, a second MAC string and a selected flag) that can travel
 * as a Parcelable and through Java serialization. Both the Parcel read and the Parcel write use
 * the order wifiMacAddress, wifiName, wifiMacAddressString, select. wifiMacAddressString has no
 * setter, so within this class only the Parcel constructor fills it.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.wifi.remind.bean_parcel.WiFiBeanCreator;
import java.io.Serializable;

/**
 * WiFiBean bean, filled from the server JSON and passed between screens.
 */
public class WiFiBean implements Parcelable, Serializable {

    /**
     * Pinned rather than computed, so adding a method does not change the id and stop older
     * serialized copies from being read.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<WiFiBean> CREATOR = new WiFiBeanCreator();

    private String wifiMacAddress;
    private String wifiName;
    private String wifiMacAddressString;
    private boolean select;

    public WiFiBean() {
    }

    public WiFiBean(Parcel in) {
        wifiMacAddress = in.readString();
        wifiName = in.readString();
        wifiMacAddressString = in.readString();
        // The flag travels as a byte: writeToParcel writes 1 or 0, and any nonzero byte reads back
        // as true.
        select = in.readByte() != 0;
    }

    public String getWifiMacAddress() {
        return wifiMacAddress;
    }

    public void setWifiMacAddress(String wifiMacAddress) {
        this.wifiMacAddress = wifiMacAddress;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiMacAddressString() {
        return wifiMacAddressString;
    }

    public boolean getSelect() {
        return select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wifiMacAddress);
        dest.writeString(wifiName);
        dest.writeString(wifiMacAddressString);
        dest.writeByte((byte) (select ? 1 : 0));
    }
}
