/*
 * Carries one reply record with its creation time, author id, avatar, name, two text fields, two
 * ids, a creator name, a photo, an image list and an attachment list. The record can only be built
 * from a Parcel, because its sole constructor takes one. writeToParcel and that constructor must
 * keep the same field order. Both lists are written as typed lists, so only element data goes into
 * the parcel and no class names. Reading them back therefore needs each element type's CREATOR.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.group.reply.Reply4ReplyMeCreator;

import com.elnoren.mobile.attachment.Attachment;

import java.util.List;

/**
 * 回复我的回复实体类
 */
public class Reply4ReplyMe implements Parcelable {

    public long create_time;
    public int creater_id;
    public String logo;
    public String name;
    public String rContent;
    public int rId;
    public String content;
    public String creater_name;
    public int id;
    public String photo;
    public List<TopicImage> img_data;
    public List<Attachment> rAttachment;

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getCreater_id() {
        return creater_id;
    }

    public void setCreater_id(int creater_id) {
        this.creater_id = creater_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getrContent() {
        return rContent;
    }

    public void setrContent(String rContent) {
        this.rContent = rContent;
    }

    public int getrId() {
        return rId;
    }

    public void setrId(int rId) {
        this.rId = rId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreater_name() {
        return creater_name;
    }

    public void setCreater_name(String creater_name) {
        this.creater_name = creater_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public List<TopicImage> getImg_data() {
        return img_data;
    }

    public void setImg_data(List<TopicImage> img_data) {
        this.img_data = img_data;
    }

    public List<Attachment> getrAttachment() {
        return rAttachment;
    }

    public void setrAttachment(List<Attachment> rAttachment) {
        this.rAttachment = rAttachment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.create_time);
        dest.writeInt(this.creater_id);
        // img_data is written third, between creater_id and logo, not in declaration order. The
        // constructor reads it at the same position.
        dest.writeTypedList(this.img_data);
        dest.writeString(this.logo);
        dest.writeString(this.name);
        dest.writeString(this.rContent);
        dest.writeInt(this.rId);
        dest.writeString(this.content);
        dest.writeString(this.creater_name);
        dest.writeInt(this.id);
        dest.writeString(this.photo);
        // writeTypedList requires Attachment to be Parcelable. The constructor reads the list back
        // through Attachment.CREATOR, so the element type on both sides must stay the same.
        dest.writeTypedList(this.rAttachment);
    }

    /**
     * This is the only constructor. It reads the twelve values in write order, and a single
     * mismatch would shift every later read onto the wrong bytes.
     */
    public Reply4ReplyMe(Parcel in) {
        this.create_time = in.readLong();
        this.creater_id = in.readInt();
        // createTypedArrayList builds an ArrayList with TopicImage.CREATOR, which matches the
        // writeTypedList call in writeToParcel. Reading this slot with readArrayList instead would
        // misread the parcel.
        this.img_data = in.createTypedArrayList(TopicImage.CREATOR);
        this.logo = in.readString();
        this.name = in.readString();
        this.rContent = in.readString();
        this.rId = in.readInt();
        this.content = in.readString();
        this.creater_name = in.readString();
        this.id = in.readInt();
        this.photo = in.readString();
        this.rAttachment = in.createTypedArrayList(Attachment.CREATOR);
    }

    public static final Parcelable.Creator<Reply4ReplyMe> CREATOR = new Reply4ReplyMeCreator();
}
