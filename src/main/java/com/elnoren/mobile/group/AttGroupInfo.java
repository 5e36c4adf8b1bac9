/*
 * Describes a group as ten flat fields and passes them as a Parcelable; every field has a plain
 * getter and setter with no checks. writeToParcel and the Parcel constructor walk the fields in
 * the same order. They use writeString/readString for text, writeLong/readLong for createTime, and
 * writeStringList/createStringArrayList for the logo list. Keeping the two methods in step is the
 * one rule this class relies on.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

import app.group.reply.AttGroupInfoCreator;

/**
 * A group (circle) shared as an attachment: its id, bbs id, name, logos, introduction, creator, creation time, invite code and share address.
 */
public class AttGroupInfo implements Parcelable {

    public static final Parcelable.Creator<AttGroupInfo> CREATOR = new AttGroupInfoCreator();

    private String groupId;
    private String bbsId;
    private String groupName;
    /**
     * After a parcel round trip this is a new ArrayList holding the same strings, or null if null
     * was written.
     */
    private List<String> groupLogo;
    private String introduce;
    private String creatorId;
    private String creatorName;
    /**
     * Kept as a long and parcelled with writeLong, so the full 64-bit value survives a round trip
     * unchanged.
     */
    private long createTime;
    private String inviteCode;
    private String shareUrl;

    public AttGroupInfo() {
    }

    /**
     * Reads the ten fields in writeToParcel's order. createStringArrayList is the counterpart of
     * writeStringList and returns null when the writer stored a null list.
     */
    public AttGroupInfo(Parcel in) {
        groupId = in.readString();
        bbsId = in.readString();
        groupName = in.readString();
        groupLogo = in.createStringArrayList();
        introduce = in.readString();
        creatorId = in.readString();
        creatorName = in.readString();
        createTime = in.readLong();
        inviteCode = in.readString();
        shareUrl = in.readString();
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getBbsId() {
        return bbsId;
    }

    public void setBbsId(String bbsId) {
        this.bbsId = bbsId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(List<String> groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(bbsId);
        dest.writeString(groupName);
        dest.writeStringList(groupLogo);
        dest.writeString(introduce);
        dest.writeString(creatorId);
        dest.writeString(creatorName);
        // createTime is the only long in the parcel. Reading it with another call or at another
        // position would misalign every field after it.
        dest.writeLong(createTime);
        dest.writeString(inviteCode);
        dest.writeString(shareUrl);
    }
}
