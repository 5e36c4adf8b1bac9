package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.wifi.remind.bean_parcel.PunchRecordListBeanCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of punch records, as the server sends them.
 */
public class PunchRecordListBean implements Parcelable {
    public static final Parcelable.Creator<PunchRecordListBean> CREATOR = new PunchRecordListBeanCreator();
    public List<PunchRecord> list;

    public PunchRecordListBean() {
    }

    public PunchRecordListBean(Parcel in) {
        list = new ArrayList<>();
        in.readTypedList(list, PunchRecord.CREATOR);
    }

    public List<PunchRecord> getList() {
        return list;
    }

    public void setList(List<PunchRecord> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }
}
