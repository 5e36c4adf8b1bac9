/*
 * Describes one invite code entry and moves it through an Android Parcel: a display name, a code
 * string, a web address and several type, flag and sort ints. The Parcel constructor is the only
 * constructor, so no no-argument constructor exists and instances come from parcels. writeToParcel
 * must write the fields in exactly the order that constructor reads them. The getters and setters
 * copy fields without checks.
 */
package com.elnoren.mobile.study.home;

import android.os.Parcel;
import android.os.Parcelable;

import app.invitecode.InviteCodeCreator;

/**
 * 单位邀请码
 */
public class InviteCode implements Parcelable {
    public int id;
    public int hometype;
    // 此邀请码是否有权限删除  0 :不能删除  1: 可以删除
    public int canDel;
    public int isshowcode;
    public int isActive;
    public int sort;
    public int dwtype;
    public int toolbarMode;
    public String displayname;
    public String weburl;
    public String dwcode;


    /**
     * The read order is not the declaration order: it runs alphabetically from canDel to weburl
     * and then takes toolbarMode last, matching writeToParcel.
     */
    public InviteCode(Parcel in) {
        canDel = in.readInt();
        displayname = in.readString();
        dwcode = in.readString();
        dwtype = in.readInt();
        hometype = in.readInt();
        id = in.readInt();
        isActive = in.readInt();
        isshowcode = in.readInt();
        sort = in.readInt();
        // readString returns null where writeString wrote null, so displayname, dwcode and weburl
        // may be null after unparcelling.
        weburl = in.readString();
        toolbarMode = in.readInt();
    }

    public int getCanDel() {
        return canDel;
    }

    public String getDisplayname() {
        return displayname;
    }

    public String getDwcode() {
        return dwcode;
    }

    public int getDwtype() {
        return dwtype;
    }

    public int getHometype() {
        return hometype;
    }

    public int getId() {
        return id;
    }

    public int getIsActive() {
        return isActive;
    }

    public int getIsshowcode() {
        return isshowcode;
    }

    public int getSort() {
        return sort;
    }

    public int getToolbarMode() {
        return toolbarMode;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setCanDel(int canDel) {
        this.canDel = canDel;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public void setDwcode(String dwcode) {
        this.dwcode = dwcode;
    }

    public void setDwtype(int dwtype) {
        this.dwtype = dwtype;
    }

    public void setHometype(int hometype) {
        this.hometype = hometype;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setIsshowcode(int isshowcode) {
        this.isshowcode = isshowcode;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setToolbarMode(int toolbarMode) {
        this.toolbarMode = toolbarMode;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout example: canDel 1 and displayname null are written as the int 1 followed by a
        // null string marker, then dwcode. A reader that skips or adds one field shifts every
        // later value.
        dest.writeInt(canDel);
        dest.writeString(displayname);
        dest.writeString(dwcode);
        dest.writeInt(dwtype);
        dest.writeInt(hometype);
        dest.writeInt(id);
        dest.writeInt(isActive);
        dest.writeInt(isshowcode);
        dest.writeInt(sort);
        dest.writeString(weburl);
        dest.writeInt(toolbarMode);
    }


    /**
     * Android looks up this CREATOR field by name. InviteCodeData also passes it directly to
     * createTypedArrayList, and InviteCodeResultData reaches it through readParcelable.
     */
    public static final Parcelable.Creator<InviteCode> CREATOR = new InviteCodeCreator();
}
