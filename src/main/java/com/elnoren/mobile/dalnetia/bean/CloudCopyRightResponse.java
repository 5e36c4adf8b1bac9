package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.dalnetia.parcel.CloudCopyRightResponseCreator;
import app.dalnetia.parcel.CopyRightCreator;
import app.dalnetia.parcel.CopyRightUserInfoCreator;

public class CloudCopyRightResponse extends CloudBaseResponse {
    /**
     * May be null; writeParcelable records a null marker and the Parcel constructor then reads
     * null back.
     */
    public CopyRight data;

    public CopyRight getData() {
        return data;
    }

    public void setData(CopyRight data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are carried in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first and the Parcel constructor calls super(in) first, so the
        // base fields always precede data in the stream.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public CloudCopyRightResponse() {
    }

    public CloudCopyRightResponse(Parcel in) {
        super(in);
        this.data = in.readParcelable(CopyRight.class.getClassLoader());
    }

    public static final Parcelable.Creator<CloudCopyRightResponse> CREATOR = new CloudCopyRightResponseCreator();

    public static class CopyRight implements Parcelable {
        public UserInfo userInfo; //作者信息
        public String puid;
        public String intro;
        public String objectid;

        public String getIntro() {
            return intro;
        }

        public String getObjectid() {
            return objectid;
        }

        public String getPuid() {
            return puid;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setObjectid(String objectid) {
            this.objectid = objectid;
        }

        public void setPuid(String puid) {
            this.puid = puid;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.userInfo, flags);
            dest.writeString(this.puid);
            dest.writeString(this.intro);
            dest.writeString(this.objectid);
        }

        public CopyRight() {
        }

        public CopyRight(Parcel in) {
            // Null when a null userInfo was written.
            this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
            this.puid = in.readString();
            this.intro = in.readString();
            this.objectid = in.readString();
        }

        public static final Creator<CopyRight> CREATOR = new CopyRightCreator();

        public static class UserInfo implements Parcelable {
            public String puid;
            /**
             * Primitive, so it reads as 0 when never set rather than as null.
             */
            public int schoolid;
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

            public int getSchoolid() {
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

            public void setSchoolid(int schoolid) {
                this.schoolid = schoolid;
            }

            public void setSchoolname(String schoolname) {
                this.schoolname = schoolname;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order is puid, schoolid, nickname, photo, schoolname, realname.
                // UserInfo(Parcel) mirrors it, and moving the int among the strings would misalign
                // every later read.
                dest.writeString(this.puid);
                dest.writeInt(this.schoolid);
                dest.writeString(this.nickname);
                dest.writeString(this.photo);
                dest.writeString(this.schoolname);
                dest.writeString(this.realname);
            }

            public UserInfo() {
            }

            public UserInfo(Parcel in) {
                this.puid = in.readString();
                this.schoolid = in.readInt();
                this.nickname = in.readString();
                this.photo = in.readString();
                this.schoolname = in.readString();
                this.realname = in.readString();
            }

            public static final Creator<UserInfo> CREATOR = new CopyRightUserInfoCreator();
        }
    }
}
