/*
 * Holds a shared folder's description (owner, resource and file types, web URL, name, share id,
 * end value, type and a long begin value) together with an Rw record of join page, invite code,
 * share id, start and end times and a resource id. Both classes hold fields with getters and
 * setters and implement Parcelable by hand. FolderShare writes its Rw as a nested Parcelable in
 * the middle of its own fields, so the Parcel constructor must read Rw at exactly that point.
 */
package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.dalnetia.parcel.FolderShareCreator;
import app.dalnetia.parcel.FolderShareRwCreator;

public class FolderShare implements Parcelable {

    /**
     * Nested share record written inside a FolderShare Parcel; its parcel order differs from
     * declaration order, and the write and read sequences must stay identical.
     */
    public static class Rw implements Parcelable {

        public long startTime;
        public String joinpage;
        public String shareid;
        public String inviteCode;
        public long endTime;
        /**
         * Stored as a String, so it is written with writeString, not writeLong.
         */
        public String resid;

        public long getEndTime() {
            return endTime;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getJoinpage() {
            return joinpage;
        }

        public String getResid() {
            return resid;
        }

        public String getShareid() {
            return shareid;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public void setJoinpage(String joinpage) {
            this.joinpage = joinpage;
        }

        public void setResid(String resid) {
            this.resid = resid;
        }

        public void setShareid(String shareid) {
            this.shareid = shareid;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * Creator object supplied by a separate class; Android looks up this public static field
         * by the name CREATOR when unparcelling an Rw.
         */
        public static final Parcelable.Creator<Rw> CREATOR = new FolderShareRwCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order here is joinpage, inviteCode, shareid, startTime, endTime, resid; the Parcel
            // constructor below reads in this same order.
            dest.writeString(this.joinpage);
            dest.writeString(this.inviteCode);
            dest.writeString(this.shareid);
            dest.writeLong(this.startTime);
            dest.writeLong(this.endTime);
            dest.writeString(this.resid);
        }

        public Rw() {
        }

        public Rw(Parcel in) {
            this.joinpage = in.readString();
            this.inviteCode = in.readString();
            this.shareid = in.readString();
            this.startTime = in.readLong();
            this.endTime = in.readLong();
            this.resid = in.readString();
        }
    }

    public Rw rw;
    public String owner;
    public String name;
    public String restype;
    public String shareid;
    public String fType;
    /**
     * begin is a long while end is a String, so they are parcelled with writeLong and writeString
     * and cannot be swapped without changing both methods.
     */
    public long begin;
    public String type;
    public String end;
    public String weburl;

    public long getBegin() {
        return begin;
    }

    public String getEnd() {
        return end;
    }

    public String getFType() {
        return fType;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public String getRestype() {
        return restype;
    }

    public Rw getRw() {
        return rw;
    }

    public String getShareid() {
        return shareid;
    }

    public String getType() {
        return type;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setFType(String fType) {
        this.fType = fType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setRestype(String restype) {
        this.restype = restype;
    }

    public void setRw(Rw rw) {
        this.rw = rw;
    }

    public void setShareid(String shareid) {
        this.shareid = shareid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public static final Parcelable.Creator<FolderShare> CREATOR = new FolderShareCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.owner);
        dest.writeString(this.restype);
        dest.writeString(this.fType);
        dest.writeString(this.weburl);
        // Writes rw as a nested Parcelable; a null rw is recorded as null and read back as null by
        // readParcelable.
        dest.writeParcelable(this.rw, flags);
        dest.writeString(this.name);
        dest.writeString(this.shareid);
        dest.writeString(this.end);
        dest.writeString(this.type);
        dest.writeLong(this.begin);
    }

    public FolderShare() {
    }

    public FolderShare(Parcel in) {
        this.owner = in.readString();
        this.restype = in.readString();
        this.fType = in.readString();
        this.weburl = in.readString();
        // Uses Rw's class loader so the nested type can be found when reading; this must stay the
        // fifth read to match writeToParcel.
        this.rw = in.readParcelable(Rw.class.getClassLoader());
        this.name = in.readString();
        this.shareid = in.readString();
        this.end = in.readString();
        this.type = in.readString();
        this.begin = in.readLong();
    }
}
