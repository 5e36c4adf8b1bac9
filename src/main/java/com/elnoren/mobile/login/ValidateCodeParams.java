/*
 * Carries two user ids, uid and puid, between Android components as a Parcelable, always writing
 * and reading uid before puid.
 */
package com.elnoren.mobile.login;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.verify.ValidateCodeParamsCreator;

/**
 * The user ids an invite code check sends back, used to open the login info of that user.
 */
public class ValidateCodeParams implements Parcelable {
    /**
     * Public fields as well as accessors, so callers may set them either way; both default to 0
     * when nothing sets them.
     */
    public int uid;
    public int puid;

    public static final Parcelable.Creator<ValidateCodeParams> CREATOR = new ValidateCodeParamsCreator();

    public ValidateCodeParams() {
    }

    /**
     * Reads uid then puid, the order writeToParcel uses; swapping either side silently swaps the
     * two ids.
     */
    public ValidateCodeParams(Parcel in) {
        uid = in.readInt();
        puid = in.readInt();
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getPuid() {
        return puid;
    }

    public void setPuid(int puid) {
        this.puid = puid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeInt(puid);
    }
}
