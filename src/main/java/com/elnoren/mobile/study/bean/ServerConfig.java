/*
 * Carries one ServiceAppConfig across an Android Parcel: writeToParcel stores it as a nested
 * Parcelable and the Parcel constructor restores it.
 */
package com.elnoren.mobile.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.config.parcel.ServerConfigCreator;

public class ServerConfig implements Parcelable {
    public ServiceAppConfig appconfig;

    public ServiceAppConfig getAppconfig() {
        return appconfig;
    }

    public void setAppconfig(ServiceAppConfig appconfig) {
        this.appconfig = appconfig;
    }

    public ServerConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.appconfig, flags);
    }

    public ServerConfig(Parcel in) {
        // The class loader lets readParcelable resolve the class name stored by writeParcelable,
        // and a null appconfig round-trips as null.
        this.appconfig = in.readParcelable(ServiceAppConfig.class.getClassLoader());
    }

    public static final Parcelable.Creator<ServerConfig> CREATOR = new ServerConfigCreator();
}
