/*
 * Bundles three permission objects and passes them through a Parcel as nested Parcelables. They
 * are written in the order operation, group, reply, and the Parcel constructor reads them back in
 * that same order.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.UserAuthCreator;

public class UserAuth implements Parcelable {

    public OperationAuth operationAuth;
    public GroupAuth groupAuth;
    public ReplyAuth replyAuth;

    public UserAuth() {
    }

    public GroupAuth getGroupAuth() {
        return groupAuth;
    }

    public OperationAuth getOperationAuth() {
        return operationAuth;
    }

    public ReplyAuth getReplyAuth() {
        return replyAuth;
    }

    public void setGroupAuth(GroupAuth groupAuth) {
        this.groupAuth = groupAuth;
    }

    public void setOperationAuth(OperationAuth operationAuth) {
        this.operationAuth = operationAuth;
    }

    public void setReplyAuth(ReplyAuth replyAuth) {
        this.replyAuth = replyAuth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each nested object is written with its own class marker, so a null field is written too
        // and is read back as null.
        parcel.writeParcelable(operationAuth, i);
        parcel.writeParcelable(groupAuth, i);

        parcel.writeParcelable(replyAuth, i);
    }

    public static final Creator<UserAuth> CREATOR = new UserAuthCreator();

    public UserAuth(Parcel in) {
        // Each read uses the class loader of the expected type so the framework can locate and
        // rebuild the nested class.
        operationAuth = in.readParcelable(OperationAuth.class.getClassLoader());
        groupAuth = in.readParcelable(GroupAuth.class.getClassLoader());
        replyAuth = in.readParcelable(ReplyAuth.class.getClassLoader());
    }

}
