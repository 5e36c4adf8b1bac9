/*
 * A data holder for one group member, with getters and setters over public fields, which can
 * travel between Android components as a Parcelable. writeToParcel and the Parcel constructor rely
 * on one fixed sequence of writes and reads. The CREATOR from GroupMemberCreator is what the
 * framework uses to rebuild instances from a parcel.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.GroupMemberCreator;

public class GroupMember implements Parcelable {
    public String uid;
    public String pic;//头像
    public String name;//姓名
    public String nick;//昵称
    public String schoolname;
    public String topicCount;
    public String puid;// 用户的personId
    public long joinTime;
    public int manager;//是否为管理员
    //成员身份
    public int memberType;

    /**
     * The framework finds this static field by name when unparcelling a GroupMember, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<GroupMember> CREATOR = new GroupMemberCreator();

    public GroupMember() {}

    public long getJoinTime() {
        return joinTime;
    }

    public int getManager() {
        return manager;
    }

    public int getMemberType() {
        return memberType;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getPic() {
        return pic;
    }

    public String getPuid() {
        return puid;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public String getTopicCount() {
        return topicCount;
    }

    public String getUid() {
        return uid;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public void setTopicCount(String topicCount) {
        this.topicCount = topicCount;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is uid, nick, name, pic, manager, schoolname, memberType, puid, joinTime.
        // The Parcel constructor reads in exactly this order. Adding or moving a field means
        // changing both places together, or every later value is read from the wrong position
        // without any error.
        dest.writeString(uid);
        dest.writeString(nick);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeInt(manager);
        dest.writeString(schoolname);
        dest.writeInt(memberType);
        dest.writeString(puid);
        dest.writeLong(this.joinTime);
    }

    /**
     * Rebuilds a member from a parcel produced by writeToParcel, mirroring its order. A string
     * that was written as null reads back as null.
     */
    public GroupMember(Parcel in) {
        uid = in.readString();
        nick = in.readString();
        name = in.readString();
        pic = in.readString();
        manager = in.readInt();
        schoolname = in.readString();
        memberType = in.readInt();
        puid = in.readString();
        joinTime = in.readLong();
    }
}
