/*
 * Parcelable body for a to-do push: account, client code and a list of ServerScheduleData. The
 * fields are written and read in that fixed order, like the label bodies.
 */
package com.elnoren.mobile.mobileoa.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import app.oa.schedule.ScheduleActionParmCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of a to-do push: the account, the client that sends (0 for this app) and the to-dos.
 */
public class ScheduleActionParm implements Parcelable {

    public static final Parcelable.Creator<ScheduleActionParm> CREATOR = new ScheduleActionParmCreator();

    private String account;
    private int clientSource;
    /**
     * Starts as an empty list because readList fills an existing list. A constructor that reads
     * from a Parcel needs it to be there already.
     */
    private List<ServerScheduleData> todos = new ArrayList<>();

    public ScheduleActionParm() {
    }

    public ScheduleActionParm(Parcel in) {
        account = in.readString();
        clientSource = in.readInt();
        // Rebuilds each serialized ServerScheduleData with this class loader, in the order
        // writeList wrote them.
        in.readList(todos, ServerScheduleData.class.getClassLoader());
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
     * Assigns the given list directly without copying it, so the caller and this object share it
     * afterwards.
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
        dest.writeString(account);
        dest.writeInt(clientSource);
        dest.writeList(todos);
    }
}
