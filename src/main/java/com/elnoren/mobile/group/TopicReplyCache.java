/*
 * Keeps the state of an unsent reply and carries it across Android Parcels. That state is the
 * author uid, the group, the topic, the parent reply's id and name, the text, the mention list and
 * the images. Mentions and images are each held as one String rather than as lists, so any
 * structure inside them is left to the code that sets and reads them. writeToParcel and the Parcel
 * constructor share one order: uid, groupId, topicId, parentId, parentName, content, atTo, images.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.TopicReplyCacheCreator;

/**
 * A reply the user started writing on a topic and has not sent: who wrote it, where (group, topic
 * and the reply it answers), its text, the people it mentions and its images.
 */
public class TopicReplyCache implements Parcelable {

    public static final Creator<TopicReplyCache> CREATOR = new TopicReplyCacheCreator();

    private String uid;
    private String groupId;
    /**
     * topicId and parentId are plain ints, so both read as 0 when never set, and the parcel
     * carries that 0 like any other value.
     */
    private int topicId;
    private int parentId;
    private String parentName;
    private String content;
    private String atTo;
    private String images;

    public TopicReplyCache() {
    }

    /**
     * The two ints sit between the strings. Their place must match writeToParcel exactly, since
     * the Parcel stores no field names and a swap would misread every later value.
     */
    public TopicReplyCache(Parcel in) {
        uid = in.readString();
        groupId = in.readString();
        topicId = in.readInt();
        parentId = in.readInt();
        parentName = in.readString();
        content = in.readString();
        // atTo and images come back exactly as they were written, including null.
        atTo = in.readString();
        images = in.readString();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAtTo() {
        return atTo;
    }

    public void setAtTo(String atTo) {
        this.atTo = atTo;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(groupId);
        dest.writeInt(topicId);
        dest.writeInt(parentId);
        dest.writeString(parentName);
        dest.writeString(content);
        dest.writeString(atTo);
        dest.writeString(images);
    }
}
