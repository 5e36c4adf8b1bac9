/*
 * Plain holder for an invited friend: uid, name, nick, pic, schoolname and verifytime, with
 * getters and setters. It crosses a Parcel in a fixed order, which the Parcel constructor must
 * read back exactly as writeToParcel wrote it. CREATOR comes from InvitePersonInfoCreator.
 * InviteFriend2AppActivity joins the getUid values into its flower request.
 */
package com.elnoren.mobile.settings;

import android.os.Parcel;
import android.os.Parcelable;

import app.settings.ui.InvitePersonInfoCreator;

/**
 * A friend the user invited to the app: who they are, their unit and when they joined.
 */
public class InvitePersonInfo implements Parcelable {
    public String uid;
    public String name;
    public String nick;
    public String pic;
    public String schoolname;
    /**
     * Stays 0 when never set, both in a new object and after a parcel round trip.
     */
    public long verifytime;

    public static final Parcelable.Creator<InvitePersonInfo> CREATOR = new InvitePersonInfoCreator();

    public InvitePersonInfo() {
    }

    /**
     * The order here must match writeToParcel; a field added to one has to go into the other at
     * the same position, or every later field is read wrong.
     */
    public InvitePersonInfo(Parcel in) {
        uid = in.readString();
        name = in.readString();
        nick = in.readString();
        pic = in.readString();
        schoolname = in.readString();
        verifytime = in.readLong();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public long getVerifytime() {
        return verifytime;
    }

    public void setVerifytime(long verifytime) {
        this.verifytime = verifytime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings first, then the long, which is the order the Parcel constructor reads.
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(nick);
        dest.writeString(pic);
        dest.writeString(schoolname);
        dest.writeLong(verifytime);
    }
}
