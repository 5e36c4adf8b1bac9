/*
 * Holds the outcome of a phone-number change request: three ints (result, uid, type), three URL
 * strings and an error message. writeToParcel writes the three ints first and then the four
 * strings in a fixed order. The Parcel constructor reads them back in that same order, so any
 * field that is added or moved must be changed in both methods together.
 */
package com.elnoren.mobile.login.personalInfo;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.callbacks.PhoneEditResultCreator;

public class PhoneEditResult implements Parcelable {
    public static final Creator<PhoneEditResult> CREATOR = new PhoneEditResultCreator();

    public int result;
    public int uid;
    public int type;
    public String changeUrl;
    public String loginUrl;
    public String mergeUrl;
    public String errorMsg;

    public String getChangeUrl() {
        return changeUrl;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getMergeUrl() {
        return mergeUrl;
    }

    public int getResult() {
        return result;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public void setChangeUrl(String changeUrl) {
        this.changeUrl = changeUrl;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public void setMergeUrl(String mergeUrl) {
        this.mergeUrl = mergeUrl;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeInt(this.uid);
        dest.writeInt(this.type);
        dest.writeString(this.changeUrl);
        dest.writeString(this.loginUrl);
        dest.writeString(this.mergeUrl);
        dest.writeString(this.errorMsg);
    }

    /**
     * If this order ever drifts from writeToParcel, every later field reads the wrong value. A
     * string that was written as null comes back as null.
     */
    public PhoneEditResult(Parcel in) {
        this.result = in.readInt();
        this.uid = in.readInt();
        this.type = in.readInt();
        this.changeUrl = in.readString();
        this.loginUrl = in.readString();
        this.mergeUrl = in.readString();
        this.errorMsg = in.readString();
    }

    /**
     * Leaves every int at 0 and every string null so the setters can fill the object.
     */
    public PhoneEditResult() {

    }
}
