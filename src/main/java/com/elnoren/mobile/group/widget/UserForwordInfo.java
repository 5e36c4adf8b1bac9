package com.elnoren.mobile.group.widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.ui.actions.UserForwordInfoCreator;

import com.elnoren.mobile.group.UserProfile;

/**
 * A user's card as it is forwarded into a chat or topic: ids, name, photo, unit and department.
 * Fields are parcelled in declaration order.
 */
public class UserForwordInfo implements Parcelable {

    public static final Parcelable.Creator<UserForwordInfo> CREATOR = new UserForwordInfoCreator();

    public String uid;
    public String puid;
    public String name;
    public String pic;
    public String schoolname;
    public String dept;

    public UserForwordInfo() {
    }

    public UserForwordInfo(Parcel in) {
        uid = in.readString();
        puid = in.readString();
        name = in.readString();
        pic = in.readString();
        schoolname = in.readString();
        dept = in.readString();
    }

    /**
     * The card of a user profile; null for a null profile.
     */
    public static UserForwordInfo castUserInfo(UserProfile user) {
        if (user == null) {
            return null;
        }
        UserForwordInfo info = new UserForwordInfo();
        info.uid = user.getUid();
        info.puid = user.getPuid();
        info.name = user.getName();
        info.pic = user.getPic();
        info.schoolname = user.getSchoolname();
        info.dept = user.getDept();
        return info;
    }

    public String getUid() {
        return uid;
    }

    public String getPuid() {
        return puid;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public String getDept() {
        return dept;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(puid);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeString(schoolname);
        dest.writeString(dept);
    }
}
