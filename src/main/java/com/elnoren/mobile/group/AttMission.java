/*
 * Holds a mission's aid, atype, title, noticeId and shareUrl and passes them as a Parcelable. Ints
 * and strings alternate in the parcel, so both parcel methods must keep this exact order.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.AttMissionCreator;

/**
 * A mission (active or notice) shared as an attachment: its id, type, title, notice id and share address.
 */
public class AttMission implements Parcelable {

    public static final Parcelable.Creator<AttMission> CREATOR = new AttMissionCreator();

    private String aid;
    /**
     * atype and noticeId are ints that default to 0 with the no-arg constructor, and the setters
     * enforce no range.
     */
    private int atype;
    private String title;
    private int noticeId;
    private String shareUrl;

    public AttMission() {
    }

    public AttMission(Parcel in) {
        aid = in.readString();
        atype = in.readInt();
        title = in.readString();
        noticeId = in.readInt();
        shareUrl = in.readString();
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reading an int where a string was written would misplace all later fields, so the Parcel
     * constructor mirrors this sequence exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aid);
        dest.writeInt(atype);
        dest.writeString(title);
        dest.writeInt(noticeId);
        dest.writeString(shareUrl);
    }
}
