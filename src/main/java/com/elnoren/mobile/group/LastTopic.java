/*
 * Data for a group's most recent topic, with title, content, creator and last updater, exchanged
 * between components as a Parcelable through LastTopicCreator. writeToParcel and the Parcel
 * constructor share a fixed field order that puts the title before the content, unlike the
 * declaration order. The two-argument constructor delegates straight to the single-argument one.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.LastTopicCreator;

public class LastTopic implements Parcelable {
    public String topicContent;
    public String topicTitle;
    public String createrName;// 创建者姓名
    public int createrId;// 创建者uid
    public int topicId;// 主贴ID
    public String lastUpdateUid;// 更新者id
    public static final Creator<LastTopic> CREATOR = new LastTopicCreator();

    // 供 LastTopicCreator 调用，等同于 LastTopic(Parcel)
    public LastTopic(Parcel in, LastTopicCreator creator) {
        this(in);
    }

    public LastTopic() {}

    public int getCreaterId() {
        return createrId;
    }

    public String getCreaterName() {
        return createrName;
    }

    public String getLastUpdateUid() {
        return lastUpdateUid;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setCreaterId(int createrId) {
        this.createrId = createrId;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public void setLastUpdateUid(String lastUpdateUid) {
        this.lastUpdateUid = lastUpdateUid;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is topicTitle, topicContent, createrName, createrId, topicId, lastUpdateUid, and
        // the Parcel constructor reads in the same sequence. Because title and content are both
        // strings, swapping them in only one place would raise no error and would quietly exchange
        // the two values.
        dest.writeString(topicTitle);
        dest.writeString(topicContent);
        dest.writeString(createrName);
        dest.writeInt(createrId);
        dest.writeInt(topicId);
        dest.writeString(lastUpdateUid);
    }

    /**
     * Reads fields back in the order writeToParcel wrote them. No length or version is stored, so
     * the parcel must have been written by this class's writeToParcel.
     */
    public LastTopic(Parcel in) {
        topicTitle = in.readString();
        topicContent = in.readString();
        createrName = in.readString();
        createrId = in.readInt();
        topicId = in.readInt();
        lastUpdateUid = in.readString();
    }
}
