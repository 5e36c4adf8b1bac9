/*
 * Holds strings, int flags and two nested objects, an InviteCode as homeConfig and a
 * ValidateCodeParams as params, and passes them all through an Android Parcel. writeToParcel and
 * the Parcel constructor share one fixed order of fourteen fields, starting and ending with the
 * two nested Parcelables. The getters and setters copy fields without checks.
 */
package com.elnoren.mobile.study.home;

import android.os.Parcel;
import android.os.Parcelable;

import app.invitecode.InviteCodeResultDataCreator;

import com.elnoren.mobile.login.ValidateCodeParams;

public class InviteCodeResultData implements Parcelable {

    /**
     * homeConfig and params may be null: writeParcelable records a null and readParcelable returns
     * null for it.
     */
    public InviteCode homeConfig;
    public String accountkey;
    public String invitecode;
    public int loginid;//是否登录标志位
    public String newdxfid;
    public int newfid;
    public String newfname;
    public String des;
    public String field;
    public String url;
    public int abandonFlag;

    /**
     * toolbarType and bizType are plain ints with no range checks here; whatever value is set is
     * parcelled unchanged.
     */
    public int toolbarType;
    public int bizType;
    public ValidateCodeParams params;


    public int getAbandonFlag() {
        return abandonFlag;
    }

    public String getAccountkey() {
        return accountkey;
    }

    public int getBizType() {
        return bizType;
    }

    public String getDes() {
        return des;
    }

    public String getField() {
        return field;
    }

    public InviteCode getHomeConfig() {
        return homeConfig;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public int getLoginid() {
        return loginid;
    }

    public String getNewdxfid() {
        return newdxfid;
    }

    public int getNewfid() {
        return newfid;
    }

    public String getNewfname() {
        return newfname;
    }

    public ValidateCodeParams getParams() {
        return params;
    }

    public int getToolbarType() {
        return toolbarType;
    }

    public String getUrl() {
        return url;
    }

    public void setAbandonFlag(int abandonFlag) {
        this.abandonFlag = abandonFlag;
    }

    public void setAccountkey(String accountkey) {
        this.accountkey = accountkey;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setHomeConfig(InviteCode homeConfig) {
        this.homeConfig = homeConfig;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public void setLoginid(int loginid) {
        this.loginid = loginid;
    }

    public void setNewdxfid(String newdxfid) {
        this.newdxfid = newdxfid;
    }

    public void setNewfid(int newfid) {
        this.newfid = newfid;
    }

    public void setNewfname(String newfname) {
        this.newfname = newfname;
    }

    public void setParams(ValidateCodeParams params) {
        this.params = params;
    }

    public void setToolbarType(int toolbarType) {
        this.toolbarType = toolbarType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public InviteCodeResultData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the object's own fields, which is why the
        // reader needs a class loader for each of the two nested objects.
        dest.writeParcelable(this.homeConfig, flags);
        dest.writeString(this.accountkey);
        dest.writeString(this.invitecode);
        // Strings and ints are interleaved here, so the sequence accountkey, invitecode, loginid,
        // newdxfid, newfid must stay aligned with the Parcel constructor line for line.
        dest.writeInt(this.loginid);
        dest.writeString(this.newdxfid);
        dest.writeInt(this.newfid);
        dest.writeString(this.newfname);
        dest.writeString(this.des);
        dest.writeString(this.field);
        dest.writeString(this.url);
        dest.writeInt(this.abandonFlag);
        dest.writeInt(this.toolbarType);
        dest.writeInt(this.bizType);
        dest.writeParcelable(this.params, flags);
    }

    public InviteCodeResultData(Parcel in) {
        // InviteCode's class loader resolves the class name written for homeConfig, and the nested
        // InviteCode's own fields are read inside this call before accountkey.
        this.homeConfig = in.readParcelable(InviteCode.class.getClassLoader());
        this.accountkey = in.readString();
        this.invitecode = in.readString();
        this.loginid = in.readInt();
        this.newdxfid = in.readString();
        this.newfid = in.readInt();
        this.newfname = in.readString();
        this.des = in.readString();
        this.field = in.readString();
        this.url = in.readString();
        this.abandonFlag = in.readInt();
        this.toolbarType = in.readInt();
        this.bizType = in.readInt();
        // params is read last with ValidateCodeParams' class loader, mirroring the final write in
        // writeToParcel.
        this.params = in.readParcelable(ValidateCodeParams.class.getClassLoader());
    }

    /**
     * Android looks up this CREATOR field by name to rebuild an InviteCodeResultData from a
     * parcel.
     */
    public static final Parcelable.Creator<InviteCodeResultData> CREATOR = new InviteCodeResultDataCreator();
}
