/*
 * Text of an alert dialog: title, message, cancel label and OK label, carried as a Parcelable. All
 * four are strings, written and read in the same fixed order. A mismatch between writeToParcel and
 * the Parcel constructor would not throw an error; it would only put text under the wrong labels,
 * such as the message showing as the title.
 */
package com.elnoren.mobile.push.po;

import android.os.Parcel;
import android.os.Parcelable;

import app.push.parcel.AppAlertInfoCreator;

public class AppAlertInfo implements Parcelable {

    public String title;
    public String msg;
    public String cancelTitle;
    public String okTitle;

    public String getCancelTitle() {
        return cancelTitle;
    }

    public String getMsg() {
        return msg;
    }

    public String getOkTitle() {
        return okTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setCancelTitle(String cancelTitle) {
        this.cancelTitle = cancelTitle;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOkTitle(String okTitle) {
        this.okTitle = okTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Supplied by AppAlertInfoCreator and used by AppAlert when it reads this object back from a
     * Parcel through readParcelable.
     */
    public static final Creator<AppAlertInfo> CREATOR = new AppAlertInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is title, msg, cancelTitle, okTitle. The Parcel constructor below reads them in
        // this same sequence.
        dest.writeString(this.title);
        dest.writeString(this.msg);
        dest.writeString(this.cancelTitle);
        dest.writeString(this.okTitle);
    }

    public AppAlertInfo() {
    }

    public AppAlertInfo(Parcel in) {
        this.title = in.readString();
        this.msg = in.readString();
        this.cancelTitle = in.readString();
        this.okTitle = in.readString();
    }

}
