/*
 * Holds a user's unit account details: a name, three openid strings, a certification status, the
 * last unit's id and names, and two trust names. writeToParcel and the Parcel constructor both
 * walk all ten fields in one fixed order: four strings, two ints, then four strings. The only
 * constructor takes a Parcel, so every instance is built from one.
 */
package com.elnoren.mobile.login.personalInfo;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.callbacks.UnitAccountCreator;

public class UnitAccountData implements Parcelable {
    public static final Creator<UnitAccountData> CREATOR = new UnitAccountCreator();
    /**
     * These are the values for isCertify; an unset field is 0, which matches CERTIFY_STATUS_UNDO.
     * Nothing in this class keeps isCertify within 0 to 3.
     */
    public static final int CERTIFY_STATUS_UNDO = 0;
    public static final int CERTIFY_STATUS_DONE = 1;
    public static final int CERTIFY_STATUS_DOING = 2;
    public static final int CERTIFY_STATUS_FAIL = 3;

    public String uname;
    /**
     * The field order openid4, openid1, openid2 is also the parcel order, so keep writeToParcel
     * and the Parcel constructor in step if it changes.
     */
    public String openid4;
    public String openid1;
    public String openid2;

    public int isCertify;

    /**
     * Starts at -1 rather than 0, but the only constructor overwrites it with whatever int the
     * parcel holds.
     */
    public int lastfid = -1;
    public String lastschoolname;
    public String lastuname;
    public String trustuname;
    public String trustunitname;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getIsCertify() {
        return isCertify;
    }

    public int getLastfid() {
        return lastfid;
    }

    public String getLastschoolname() {
        return lastschoolname;
    }

    public String getLastuname() {
        return lastuname;
    }

    public String getOpenid1() {
        return openid1;
    }

    public String getOpenid2() {
        return openid2;
    }

    public String getOpenid4() {
        return openid4;
    }

    public String getTrustuname() {
        return trustuname;
    }

    public String getTrustunitname() {
        return trustunitname;
    }

    public String getUname() {
        return uname;
    }

    public void setIsCertify(int isCertify) {
        this.isCertify = isCertify;
    }

    public void setLastfid(int lastfid) {
        this.lastfid = lastfid;
    }

    public void setLastschoolname(String lastschoolname) {
        this.lastschoolname = lastschoolname;
    }

    public void setLastuname(String lastuname) {
        this.lastuname = lastuname;
    }

    public void setOpenid1(String openid1) {
        this.openid1 = openid1;
    }

    public void setOpenid2(String openid2) {
        this.openid2 = openid2;
    }

    public void setOpenid4(String openid4) {
        this.openid4 = openid4;
    }

    public void setTrustuname(String trustuname) {
        this.trustuname = trustuname;
    }

    public void setTrustunitname(String trustunitname) {
        this.trustunitname = trustunitname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uname);
        dest.writeString(this.openid4);
        dest.writeString(this.openid1);
        dest.writeString(this.openid2);
        dest.writeInt(this.isCertify);
        dest.writeInt(this.lastfid);
        dest.writeString(this.lastschoolname);
        dest.writeString(this.lastuname);
        dest.writeString(this.trustuname);
        dest.writeString(this.trustunitname);
    }

    /**
     * Reads ten values in writeToParcel's order. For example, swapping the two int reads would put
     * the certification status into lastfid and lastfid into isCertify.
     */
    public UnitAccountData(Parcel in) {
        this.uname = in.readString();
        this.openid4 = in.readString();
        this.openid1 = in.readString();
        this.openid2 = in.readString();
        this.isCertify = in.readInt();
        this.lastfid = in.readInt();
        this.lastschoolname = in.readString();
        this.lastuname = in.readString();
        this.trustuname = in.readString();
        this.trustunitname = in.readString();
    }
}
