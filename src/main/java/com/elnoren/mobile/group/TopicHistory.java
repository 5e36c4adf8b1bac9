/*
 * Holds a post being submitted, with its attachments, content, title, group id, groupBBSId,
 * selected image and user id, all as strings. writeToParcel writes uid first and attachments last,
 * which reverses their places in declaration order. The Parcel constructor reads the seven strings
 * in that same write order.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.group.reply.TopicHistoryCreator;

/**
 * 发贴提交
 */
public class TopicHistory implements Parcelable {

    /**
     * Kept as a single string rather than a list, so it is parcelled with one writeString call.
     */
    public String attachments;
    public String content;
    public String title;
    public String groupId;
    public String groupBBSId;
    public String selectImg;
    public String uid;

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupBBSId() {
        return groupBBSId;
    }

    public void setGroupBBSId(String groupBBSId) {
        this.groupBBSId = groupBBSId;
    }

    public String getSelectImg() {
        return selectImg;
    }

    public void setSelectImg(String selectImg) {
        this.selectImg = selectImg;
    }

    public String getUid() {
        return uid;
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
        // uid leads the parcel although it is declared last, so the constructor's first readString
        // must go to uid.
        dest.writeString(this.uid);
        dest.writeString(this.content);
        dest.writeString(this.title);
        dest.writeString(this.groupId);
        dest.writeString(this.groupBBSId);
        dest.writeString(this.selectImg);
        dest.writeString(this.attachments);
    }

    /**
     * Starts with all seven fields null.
     */
    public TopicHistory() {
    }

    /**
     * Each readString maps back to the field written at the same position, and a field written as
     * null reads back as null.
     */
    public TopicHistory(Parcel in) {
        this.uid = in.readString();
        this.content = in.readString();
        this.title = in.readString();
        this.groupId = in.readString();
        this.groupBBSId = in.readString();
        this.selectImg = in.readString();
        this.attachments = in.readString();
    }

    public static final Parcelable.Creator<TopicHistory> CREATOR = new TopicHistoryCreator();
}
