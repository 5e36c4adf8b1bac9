/*
 * Parcelable entry that describes a system app by title, an int icon and an AppType; the enum
 * crosses the parcel as its ordinal, so the reader and writer must agree on the constant order.
 */
package com.elnoren.mobile.webapp;

import android.os.Parcel;
import android.os.Parcelable;

import app.readsubject.SystemAppCreator;

/**
 * bean system app
 */
public class SystemApp implements Parcelable{

    public String title;

    public int icon;

    public AppType appType;

    public SystemApp(String title, int icon,AppType appType) {
        this.title = title;
        this.icon = icon;
        this.appType = appType;
    }

    public AppType getAppType() {
        return appType;
    }

    public void setAppType(AppType appType) {
        this.appType = appType;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public static final Creator<SystemApp> CREATOR = new SystemAppCreator();

    public enum AppType{
        SYSTEM_APP_OFFICE,
        SYSTEM_APP_EMAIL,
        SYSTEM_APP_CALCULATOR,
        SYSTEM_APP_BROWSER,
        SYSTEM_APP_RECORD,
        SYSTEM_APP_GALLERY,
        SYSTEM_APP_CAMERA,
        SYSTEM_APP_SETTING
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(icon);
        // Stores the enum as its ordinal, or -1 for null; for example, SYSTEM_APP_BROWSER is
        // written as 3. Reordering or inserting constants changes what stored ordinals map back
        // to.
        dest.writeInt(appType== null ? -1: appType.ordinal());
    }

    public SystemApp(Parcel in) {
        title = in.readString();
        icon = in.readInt();
        int tmpAppType = in.readInt();
        // -1 maps back to null, and any other value indexes values() directly, so an ordinal past
        // the last constant throws ArrayIndexOutOfBoundsException.
        appType = tmpAppType == -1 ? null: AppType.values()[tmpAppType];
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
