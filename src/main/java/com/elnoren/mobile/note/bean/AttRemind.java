/*
 * Holds a reminder attached to a note: an id, the reminder bean, and its creation time, happening
 * time and text. The times stay as strings and are never parsed here.
 */
package com.elnoren.mobile.note.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.parcel.AttRemindCreator;
import com.elnoren.reminder.bean.RemindBean;
import java.io.Serializable;

/**
 * AttRemind bean, filled from the server JSON and passed between screens.
 */
public class AttRemind implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<AttRemind> CREATOR = new AttRemindCreator();

    private int remindId;
    private RemindBean remindBean;
    private String creatTime;
    private String happenTime;
    private String remindContent;

    public AttRemind() {
    }

    /**
     * The order is an int, a value, then three strings, and it must match writeToParcel.
     */
    public AttRemind(Parcel in) {
        remindId = in.readInt();
        // Uses readValue with this class's loader so the RemindBean class can be found.
        // writeToParcel uses writeValue, which stores a type tag, so RemindBean must be a type
        // that Parcel.writeValue accepts, and a null bean comes back as null.
        remindBean = (RemindBean) in.readValue(getClass().getClassLoader());
        creatTime = in.readString();
        happenTime = in.readString();
        remindContent = in.readString();
    }

    public int getRemindId() {
        return remindId;
    }

    public RemindBean getRemindBean() {
        return remindBean;
    }

    public void setRemindBean(RemindBean remindBean) {
        this.remindBean = remindBean;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public String getRemindContent() {
        return remindContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(remindId);
        dest.writeValue(remindBean);
        dest.writeString(creatTime);
        dest.writeString(happenTime);
        dest.writeString(remindContent);
    }

    public void setRemindId(int remindId) {
        this.remindId = remindId;
    }
}
