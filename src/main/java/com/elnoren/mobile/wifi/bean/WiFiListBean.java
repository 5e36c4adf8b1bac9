/*
 * Wraps a list of WiFiBean so the whole list can cross a Parcel in one piece. wifiList is public
 * and also has a getter and setter, and it stays null after the no-arg constructor.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.wifi.remind.bean_parcel.WiFiListBeanCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi networks a punch reminder can use, as the server or the last scan lists them.
 */
public class WiFiListBean implements Parcelable {
    public List<WiFiBean> wifiList;

    public static final Parcelable.Creator<WiFiListBean> CREATOR = new WiFiListBeanCreator();

    public WiFiListBean() {
    }

    /**
     * Always starts from a fresh ArrayList; readList then rebuilds each element using WiFiBean's
     * class loader, so the element's Parcelable creator can be found.
     */
    public WiFiListBean(Parcel in) {
        wifiList = new ArrayList<>();
        in.readList(wifiList, WiFiBean.class.getClassLoader());
    }

    public List<WiFiBean> getWifiList() {
        return wifiList;
    }

    public void setWifiList(List<WiFiBean> wifiList) {
        this.wifiList = wifiList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(wifiList);
    }
}
