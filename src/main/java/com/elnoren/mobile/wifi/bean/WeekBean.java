/*
 * Holds one entry of a week list as a Parcelable: a name, an int weekFlag and an int select, each
 * with plain accessors. The Parcel constructor and writeToParcel must agree on the field order
 * (name, weekFlag, select), and CREATOR passes incoming parcels to WeekBeanCreator.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.wifi.remind.bean_parcel.WeekBeanCreator;

/**
 * A day of the week in the reminder's repeat cycle: its name, its flag (1 Monday to 7 Sunday)
 * and whether it is picked (select 1) or not (0).
 */
public class WeekBean implements Parcelable {

    public static final Parcelable.Creator<WeekBean> CREATOR = new WeekBeanCreator();

    private String name;
    private int weekFlag;
    private int select;

    public WeekBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, so reordering either side shifts
     * every later read.
     */
    public WeekBean(Parcel in) {
        name = in.readString();
        weekFlag = in.readInt();
        select = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWeekFlag() {
        return weekFlag;
    }

    public void setWeekFlag(int weekFlag) {
        this.weekFlag = weekFlag;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(weekFlag);
        dest.writeInt(select);
    }
}
