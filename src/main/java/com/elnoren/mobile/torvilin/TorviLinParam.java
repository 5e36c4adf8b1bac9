package com.elnoren.mobile.torvilin;

import android.os.Parcel;
import android.os.Parcelable;
import app.torvilin.view.TorviLinParamCreator;
import com.elnoren.mobile.live.LiveParams;
import app.torvilin.view.PermissionCreator;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import java.io.Serializable;

/**
 * TorviLinParam bean, filled from the server JSON and passed between screens.
 */
public class TorviLinParam implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<TorviLinParam> CREATOR = new TorviLinParamCreator();

    private Permission permission;
    private String stype;
    private String appid;
    private String name;
    private String sid;
    private LiveParams liveInfo;
    private String name2;
    private String name3;
    private String sid2;
    private String sid3;
    private String discription;

    public TorviLinParam() {
    }

    public TorviLinParam(Parcel in) {
        permission = (Permission) in.readValue(getClass().getClassLoader());
        stype = in.readString();
        appid = in.readString();
        name = in.readString();
        sid = in.readString();
        liveInfo = (LiveParams) in.readValue(getClass().getClassLoader());
        name2 = in.readString();
        name3 = in.readString();
        sid2 = in.readString();
        sid3 = in.readString();
        discription = in.readString();
    }

    public Permission getPermission() {
        return permission;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setLiveInfo(LiveParams liveInfo) {
        this.liveInfo = liveInfo;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(permission);
        dest.writeString(stype);
        dest.writeString(appid);
        dest.writeString(name);
        dest.writeString(sid);
        dest.writeValue(liveInfo);
        dest.writeString(name2);
        dest.writeString(name3);
        dest.writeString(sid2);
        dest.writeString(sid3);
        dest.writeString(discription);
    }

    /** What the viewer of a shared item may do; carries the flower (like) state shown with it. */
    public static class Permission implements Parcelable, Serializable {

        private static final long serialVersionUID = 1L;

        public static final Parcelable.Creator<Permission> CREATOR = new PermissionCreator();

        private UserFlowerData flower;

        public Permission() {
        }

        public Permission(Parcel in) {
            flower = (UserFlowerData) in.readSerializable();
        }

        public UserFlowerData getFlower() {
            return flower;
        }

        public void setFlower(UserFlowerData flower) {
            this.flower = flower;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(flower);
        }
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    public void setSid2(String sid2) {
        this.sid2 = sid2;
    }

    public void setSid3(String sid3) {
        this.sid3 = sid3;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }
}
