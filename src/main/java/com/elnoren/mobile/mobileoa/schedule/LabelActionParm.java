/*
 * Parcelable body for a label change. It sends one label id with the to-dos that carried it. The
 * Parcel constructor and writeToParcel share one order: id, account, clientSource, then the list.
 */
package com.elnoren.mobile.mobileoa.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import app.oa.schedule.LabelActionParmCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of a label change: the label's server id, the account, the sending client and the
 * to-dos that carried the label.
 */
public class LabelActionParm implements Parcelable {

    public static final Parcelable.Creator<LabelActionParm> CREATOR = new LabelActionParmCreator();

    private int id;
    private String account;
    private int clientSource;
    /**
     * Starts as an empty list because Parcel.readList adds into the list it is given rather than
     * creating one. The Parcel constructor depends on this.
     */
    private List<ServerScheduleData> todos = new ArrayList<>();

    public LabelActionParm() {
    }

    public LabelActionParm(Parcel in) {
        id = in.readInt();
        account = in.readString();
        clientSource = in.readInt();
        // ServerScheduleData is Serializable, so writeList stores each element in serialized form.
        // This class loader is used to rebuild them.
        in.readList(todos, ServerScheduleData.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getClientSource() {
        return clientSource;
    }

    public void setClientSource(int clientSource) {
        this.clientSource = clientSource;
    }

    public List<ServerScheduleData> getTodos() {
        return todos;
    }

    /**
     * Keeps the caller's list itself without copying it, so later changes made through either
     * reference show in both.
     */
    public void setTodos(List<ServerScheduleData> todos) {
        this.todos = todos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(account);
        dest.writeInt(clientSource);
        dest.writeList(todos);
    }
}
