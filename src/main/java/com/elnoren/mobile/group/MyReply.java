/*
 * Bundles one reply with its circle, the reply it answers, its topic, attached images and reply
 * counts, and passes it between components as a Parcelable. Nested Circle, Reply and TopicInfo
 * objects go through writeParcelable/readParcelable with their own class loaders, the image list
 * through writeList/readList, and scalars directly. writeToParcel and the Parcel constructor share
 * one fixed order. At the end that order differs from the field declarations: replyCurNum,
 * replyAllCount, then createrFacility.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.MyReplyCreator;

import java.util.ArrayList;
import java.util.List;

public class MyReply implements Parcelable {
    public Circle circle;
    public Reply reply;
    public String replyCon;
    public int replyId;
    public String replyName;
    public int replyUid;
    public TopicInfo topic;
    public long create_time;
    public String logo;
    public String name;
    public List<TopicImage> img_data;
    public String createrFacility;//创建者设备
    public int replyCurNum;
    public int replyAllCount;

    /**
     * Found by name by the framework when unparcelling; it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<MyReply> CREATOR = new MyReplyCreator();

    public MyReply() {
    }

    public Circle getCircle() {
        return circle;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getCreaterFacility() {
        return createrFacility;
    }

    public List<TopicImage> getImg_data() {
        return img_data;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public Reply getReply() {
        return reply;
    }

    public int getReplyAllCount() {
        return replyAllCount;
    }

    public String getReplyCon() {
        return replyCon;
    }

    public int getReplyCurNum() {
        return replyCurNum;
    }

    public int getReplyId() {
        return replyId;
    }

    public String getReplyName() {
        return replyName;
    }

    public int getReplyUid() {
        return replyUid;
    }

    public TopicInfo getTopic() {
        return topic;
    }

    public void setCircle(Circle circle) {
        this.circle = circle;
    }

    // 注意：此重载设置的是 reply 字段
    public void setCircle(Reply reply) {
        this.reply = reply;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setCreaterFacility(String createrFacility) {
        this.createrFacility = createrFacility;
    }

    public void setImg_data(List<TopicImage> img_data) {
        this.img_data = img_data;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReply(Reply reply) {
        this.reply = reply;
    }

    public void setReplyAllCount(int replyAllCount) {
        this.replyAllCount = replyAllCount;
    }

    public void setReplyCon(String replyCon) {
        this.replyCon = replyCon;
    }

    public void setReplyCurNum(int replyCurNum) {
        this.replyCurNum = replyCurNum;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public void setReplyUid(int replyUid) {
        this.replyUid = replyUid;
    }

    public void setTopic(TopicInfo topic) {
        this.topic = topic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested Parcelable is written with its class name, and a null one is written as a
        // null marker. The constructor's readParcelable calls below therefore return null for
        // absent parts.
        dest.writeParcelable(this.circle, flags);
        dest.writeParcelable(this.reply, flags);
        dest.writeString(this.replyCon);
        dest.writeInt(this.replyId);
        dest.writeString(this.replyName);
        dest.writeInt(this.replyUid);
        dest.writeParcelable(this.topic, flags);
        dest.writeLong(this.create_time);
        dest.writeString(this.logo);
        dest.writeString(this.name);
        // writeList tags each element with its type, so TopicImage elements are rebuilt as their
        // own class. A null list is written as a length of -1.
        dest.writeList(this.img_data);
        // These three trail the list and are read in this same order: two ints first, then the
        // string.
        dest.writeInt(this.replyCurNum);
        dest.writeInt(this.replyAllCount);
        dest.writeString(this.createrFacility);
    }

    public MyReply(Parcel in) {
        // Each nested read gets the loader of the expected class so the class name stored in the
        // parcel can be resolved.
        this.circle = in.readParcelable(Circle.class.getClassLoader());
        this.reply = in.readParcelable(Reply.class.getClassLoader());
        this.replyCon = in.readString();
        this.replyId = in.readInt();
        this.replyName = in.readString();
        this.replyUid = in.readInt();
        this.topic = in.readParcelable(TopicInfo.class.getClassLoader());
        this.create_time = in.readLong();
        this.logo = in.readString();
        this.name = in.readString();
        // readList 需要一个已存在的列表来存放读出的元素
        this.img_data = new ArrayList<>();
        // readList adds elements into the given list. When the stored length is -1 it adds
        // nothing, so a null img_data at write time comes back as an empty list, not null.
        in.readList(this.img_data, TopicImage.class.getClassLoader());
        this.replyCurNum = in.readInt();
        this.replyAllCount = in.readInt();
        this.createrFacility = in.readString();
    }

}
