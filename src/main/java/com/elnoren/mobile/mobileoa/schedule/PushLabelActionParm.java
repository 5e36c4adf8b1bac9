/*
 * Parcelable body for a label push: an account, a client code and a list of ServerLabelData,
 * written and read in that fixed order.
 */
package com.elnoren.mobile.mobileoa.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import app.oa.schedule.PushLabelActionParmCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of a label push: the account, the sending client (0 for this app) and the labels.
 */
public class PushLabelActionParm implements Parcelable {

    public static final Parcelable.Creator<PushLabelActionParm> CREATOR = new PushLabelActionParmCreator();

    private String account;
    private int clientSource;
    /**
     * Starts as an empty list so that readList in the Parcel constructor has a list to add into.
     */
    private List<ServerLabelData> labels = new ArrayList<>();

    public PushLabelActionParm() {
    }

    public PushLabelActionParm(Parcel in) {
        account = in.readString();
        clientSource = in.readInt();
        // Each ServerLabelData goes through the Parcel as a Serializable, and this class loader is
        // used to rebuild it.
        in.readList(labels, ServerLabelData.class.getClassLoader());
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

    public List<ServerLabelData> getLabels() {
        return labels;
    }

    /**
     * Stores the given reference as it is. The caller's list becomes this object's list, with no
     * copy made.
     */
    public void setLabels(List<ServerLabelData> labels) {
        this.labels = labels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeInt(clientSource);
        dest.writeList(labels);
    }
}
