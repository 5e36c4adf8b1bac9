package com.elnoren.mobile.wifi.apiresponse;

import android.os.Parcel;

import app.wifi.remind.response_parcel.WiFiReminderCreator;

import com.elnoren.mobile.wifi.bean.RemindInfo;

import java.util.List;

/**
 * The punch reminders of one user, as the remind list shows them.
 */
public class WiFiReminder extends WiFiBaseResponse {

    public static final Creator<WiFiReminder> CREATOR = new WiFiReminderCreator();

    private List<RemindInfo> remindInfoList;

    public WiFiReminder() {
    }

    public WiFiReminder(Parcel in) {
        super(in);
        remindInfoList = in.createTypedArrayList(RemindInfo.CREATOR);
    }

    public List<RemindInfo> getRemindInfoList() {
        return remindInfoList;
    }

    public void setRemindInfoList(List<RemindInfo> remindInfoList) {
        this.remindInfoList = remindInfoList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(remindInfoList);
    }
}
