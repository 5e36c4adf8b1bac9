/*
 * Groups three bound account records and carries them as a Parcelable. It is also declared
 * Serializable, and Java serialization of it succeeds only if the non-null nested records are
 * serializable too. The Parcel constructor and writeToParcel move the three records in the same
 * fixed order, each as its own Parcelable.
 */
package com.elnoren.study.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.parcel.AccountInfoCreator;

import java.io.Serializable;

/**
 * The accounts bound to the user's account: the OPAC library login, the Misavio login and the
 * chat server login.
 */
public class AccountInfo implements Parcelable, Serializable {
    public CxOpac cx_opac;
    public CxMisavio cx_misavio;
    public ImAccount imAccount;

    public static final Parcelable.Creator<AccountInfo> CREATOR = new AccountInfoCreator();

    public AccountInfo() {
    }

    public AccountInfo(Parcel in) {
        // Each nested record is read with its own class's loader, and a null written by
        // writeParcelable reads back as null.
        cx_opac = in.readParcelable(CxOpac.class.getClassLoader());
        cx_misavio = in.readParcelable(CxMisavio.class.getClassLoader());
        imAccount = in.readParcelable(ImAccount.class.getClassLoader());
    }

    public CxOpac getCx_opac() {
        return cx_opac;
    }

    public void setCx_opac(CxOpac cx_opac) {
        this.cx_opac = cx_opac;
    }

    public CxMisavio getCx_misavio() {
        return cx_misavio;
    }

    public void setCx_misavio(CxMisavio cx_misavio) {
        this.cx_misavio = cx_misavio;
    }

    public ImAccount getImAccount() {
        return imAccount;
    }

    public void setImAccount(ImAccount imAccount) {
        this.imAccount = imAccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the constructor: cx_opac, then cx_misavio, then imAccount.
        dest.writeParcelable(cx_opac, flags);
        dest.writeParcelable(cx_misavio, flags);
        dest.writeParcelable(imAccount, flags);
    }
}
