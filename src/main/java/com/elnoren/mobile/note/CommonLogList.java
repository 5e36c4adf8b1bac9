/*
 * Bundles three method strings, a list of CommonLog groups and an int type, and passes them
 * between components as a Parcelable. writeToParcel and the Parcel constructor handle the fields
 * in the same order, ending with type, so any change to a field must be made on both sides.
 */
package com.elnoren.mobile.note;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.CommonLogListCreator;
import java.util.List;

/**
 * CommonLogList bean: the addresses and groups of a shared common log list screen.
 */
public class CommonLogList implements Parcelable {

    public static final Parcelable.Creator<CommonLogList> CREATOR = new CommonLogListCreator();

    private String logListMethod;
    private String managerMethod;
    private String noteSyncMethod;
    private List<CommonLog> groupList;
    private int type;

    public CommonLogList() {
    }

    public CommonLogList(Parcel in) {
        logListMethod = in.readString();
        managerMethod = in.readString();
        noteSyncMethod = in.readString();
        // readArrayList rebuilds the groups written by writeList, restoring each element as a
        // CommonLog with this class's loader. The result is a new list, not the one that was
        // written.
        groupList = in.readArrayList(getClass().getClassLoader());
        type = in.readInt();
    }

    public String getLogListMethod() {
        return logListMethod;
    }

    public void setLogListMethod(String logListMethod) {
        this.logListMethod = logListMethod;
    }

    public String getManagerMethod() {
        return managerMethod;
    }

    public void setManagerMethod(String managerMethod) {
        this.managerMethod = managerMethod;
    }

    public String getNoteSyncMethod() {
        return noteSyncMethod;
    }

    public void setNoteSyncMethod(String noteSyncMethod) {
        this.noteSyncMethod = noteSyncMethod;
    }

    public List<CommonLog> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<CommonLog> groupList) {
        this.groupList = groupList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logListMethod);
        dest.writeString(managerMethod);
        dest.writeString(noteSyncMethod);
        // Each group is written through writeValue, so CommonLog's own writeToParcel decides the
        // layout of its part of the parcel.
        dest.writeList(groupList);
        dest.writeInt(type);
    }
}
