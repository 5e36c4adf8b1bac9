/*
 * Carries the login response between components as a Parcelable. Its four public fields, also
 * reachable through getters and setters, are written and read in one fixed order. The nested
 * account travels as its own Parcelable.
 */
package com.elnoren.study.account;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.LoginResultCreator;

import com.elnoren.study.account.model.Account;

/**
 * Answer of a login request: result 1 carries the account in msg, otherwise errorCode and errorMsg say why it failed.
 */
public class LoginResult implements Parcelable {
    public int result;
    public Account msg;
    public int errorCode;
    public String errorMsg;

    public static final Parcelable.Creator<LoginResult> CREATOR = new LoginResultCreator();

    public LoginResult() {
    }

    public LoginResult(Parcel in) {
        result = in.readInt();
        // Uses Account's class loader so the nested Parcelable class can be found when
        // unparcelled. A null account written by writeParcelable comes back as null.
        msg = in.readParcelable(Account.class.getClassLoader());
        errorCode = in.readInt();
        errorMsg = in.readString();
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public Account getMsg() {
        return msg;
    }

    public void setMsg(Account msg) {
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must mirror the Parcel constructor: int, account, int, then string.
        dest.writeInt(result);
        dest.writeParcelable(msg, flags);
        dest.writeInt(errorCode);
        dest.writeString(errorMsg);
    }
}
