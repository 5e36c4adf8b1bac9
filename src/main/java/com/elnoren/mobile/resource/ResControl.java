/*
 * A Parcelable record of one catalogue's control settings. It holds the catalogue's id and name,
 * three int fields for availability, login requirement and login id, and strings for the login
 * URL, usability, an account key and further config. It only stores and transfers these values;
 * the code that calls the getters decides what they mean.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.ui.ResControlCreator;

/**
 * How the app may open one catalogue: whether it is available, whether it needs a login and
 * where that login goes, as the server's control list gives it.
 */
public class ResControl implements Parcelable {

    public static final Parcelable.Creator<ResControl> CREATOR = new ResControlCreator();

    private String cataid;
    private String cataName;
    /**
     * This is an int, while usable below is a String; they are separate fields, neither is derived
     * from the other, and each is parcelled on its own.
     */
    private int available;
    private int needLogin;
    private int loginId;
    private String loginUrl;
    private String usable;
    private String accountKey;
    private String otherConfig;

    public ResControl() {
    }

    /**
     * Fields come back in writeToParcel's order: two strings, then the ints available, needLogin
     * and loginId, then four strings. Changing the type or order on one side only shifts every
     * field after it.
     */
    public ResControl(Parcel in) {
        cataid = in.readString();
        cataName = in.readString();
        available = in.readInt();
        needLogin = in.readInt();
        loginId = in.readInt();
        loginUrl = in.readString();
        usable = in.readString();
        accountKey = in.readString();
        otherConfig = in.readString();
    }

    public String getCataid() {
        return cataid;
    }

    public void setCataid(String cataid) {
        this.cataid = cataid;
    }

    public String getCataName() {
        return cataName;
    }

    public void setCataName(String cataName) {
        this.cataName = cataName;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public int getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    public int getLoginId() {
        return loginId;
    }

    public void setLoginId(int loginId) {
        this.loginId = loginId;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getUsable() {
        return usable;
    }

    public void setUsable(String usable) {
        this.usable = usable;
    }

    public String getAccountKey() {
        return accountKey;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

    public String getOtherConfig() {
        return otherConfig;
    }

    public void setOtherConfig(String otherConfig) {
        this.otherConfig = otherConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here must match one read in the Parcel constructor, with the same type at the
        // same position.
        dest.writeString(cataid);
        dest.writeString(cataName);
        dest.writeInt(available);
        dest.writeInt(needLogin);
        dest.writeInt(loginId);
        dest.writeString(loginUrl);
        dest.writeString(usable);
        dest.writeString(accountKey);
        dest.writeString(otherConfig);
    }
}
