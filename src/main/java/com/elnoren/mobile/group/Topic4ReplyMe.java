/*
 * Holds one main post's content, time, poster id, avatar, poster name, post id, title and two
 * image lists, and parcels them. The two lists use different parcel forms. img_data goes through
 * writeTypedList and createTypedArrayList with TopicImage.CREATOR, while content_imgs goes through
 * writeList and readArrayList with a class loader. Each list must be read back with the form it
 * was written in and at the same position, because writeToParcel and the Parcel constructor share
 * one field order.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.ReplyMeTopicCreator;

import java.util.List;

public class Topic4ReplyMe implements Parcelable {

    public String content;// 主帖内容
    public long create_time;// 发帖时间
    public int creater_id;// 发帖用户Id
    public String logo;// 发帖用户头像
    public String name;// 发帖用户姓名
    public long tId;// 主帖Id
    public String tTitle;// 主帖标题
    public List<TopicImage> img_data;
    public List<TopicImage> content_imgs;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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

    public List<TopicImage> getImg_data() {
        return img_data;
    }

    public void setImg_data(List<TopicImage> img_data) {
        this.img_data = img_data;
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

    public long gettId() {
        return tId;
    }

    /**
     * The int argument widens to the long tId field without loss.
     */
    public void settId(int tId) {
        this.tId = tId;
    }

    public String gettTitle() {
        return tTitle;
    }

    public void settTitle(String tTitle) {
        this.tTitle = tTitle;
    }

    public List<TopicImage> getContent_imgs() {
        return content_imgs;
    }

    public void setContent_imgs(List<TopicImage> content_imgs) {
        this.content_imgs = content_imgs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeLong(this.create_time);
        dest.writeInt(this.creater_id);
        // The typed form writes only element data, so the constructor must read this slot with
        // createTypedArrayList and TopicImage.CREATOR.
        dest.writeTypedList(this.img_data);
        dest.writeString(this.logo);
        dest.writeString(this.name);
        dest.writeLong(this.tId);
        dest.writeString(this.tTitle);
        // Unlike writeTypedList above, writeList records each element's class, so the reader needs
        // a class loader that can load TopicImage.
        dest.writeList(this.content_imgs);
    }

    public Topic4ReplyMe(Parcel in) {
        this.content = in.readString();
        this.create_time = in.readLong();
        this.creater_id = in.readInt();
        this.img_data = in.createTypedArrayList(TopicImage.CREATOR);
        this.logo = in.readString();
        this.name = in.readString();
        this.tId = in.readLong();
        this.tTitle = in.readString();
        // This read matches the writeList call that comes last in writeToParcel. It must stay the
        // final read.
        this.content_imgs = in.readArrayList(TopicImage.class.getClassLoader());
    }

    public static final Parcelable.Creator<Topic4ReplyMe> CREATOR = new ReplyMeTopicCreator();
}
