/*
 * Describes one member of a share: the share id, the member's puid, a long join date and a nested
 * UserInfo with puid, school id and name, nickname, photo and real name. Both classes hold fields
 * and implement Parcelable by hand. SharePerson writes UserInfo first as a nested Parcelable, then
 * its own fields, and SharePersonListResponse parcels lists of these objects.
 */
package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.dalnetia.parcel.SharePersonCreator;
import app.dalnetia.parcel.SharePersonUserInfoCreator;

public class SharePerson implements Parcelable {

    /**
     * Profile details of the member, parcelled as six strings in declaration order and read back
     * in the same order by the Parcel constructor.
     */
    public static class UserInfo implements Parcelable {

        /**
         * puid appears both here and on the outer SharePerson; the two are parcelled separately
         * and nothing in this class keeps them in step.
         */
        public String puid;
        public String schoolid;
        public String nickname;
        public String photo;
        public String schoolname;
        public String realname;

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPuid() {
            return puid;
        }

        public String getRealname() {
            return realname;
        }

        public String getSchoolid() {
            return schoolid;
        }

        public String getSchoolname() {
            return schoolname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPuid(String puid) {
            this.puid = puid;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setSchoolid(String schoolid) {
            this.schoolid = schoolid;
        }

        public void setSchoolname(String schoolname) {
            this.schoolname = schoolname;
        }

        /**
         * Creator instance from a separate class, found by Android through the public static
         * CREATOR field when a UserInfo is unparcelled.
         */
        public static final Parcelable.Creator<UserInfo> CREATOR = new SharePersonUserInfoCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.puid);
            dest.writeString(this.schoolid);
            dest.writeString(this.nickname);
            dest.writeString(this.photo);
            dest.writeString(this.schoolname);
            dest.writeString(this.realname);
        }

        public UserInfo() {
        }

        public UserInfo(Parcel in) {
            this.puid = in.readString();
            this.schoolid = in.readString();
            this.nickname = in.readString();
            this.photo = in.readString();
            this.schoolname = in.readString();
            this.realname = in.readString();
        }
    }

    public UserInfo userInfo;
    /**
     * Parcelled as a raw long with writeLong; no unit or conversion is applied here.
     */
    public long joinDate;
    public String puid;
    public String shareid;

    public long getJoinDate() {
        return joinDate;
    }

    public String getPuid() {
        return puid;
    }

    public String getShareid() {
        return shareid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setJoinDate(long joinDate) {
        this.joinDate = joinDate;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public void setShareid(String shareid) {
        this.shareid = shareid;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static final Parcelable.Creator<SharePerson> CREATOR = new SharePersonCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // userInfo goes first and may be null; readParcelable in the constructor then returns null
        // for it.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeLong(this.joinDate);
        dest.writeString(this.puid);
        dest.writeString(this.shareid);
    }

    public SharePerson() {
    }

    public SharePerson(Parcel in) {
        // Reading must begin with the nested UserInfo, using its class loader, before the long and
        // the two strings, matching writeToParcel.
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.joinDate = in.readLong();
        this.puid = in.readString();
        this.shareid = in.readString();
    }
}
