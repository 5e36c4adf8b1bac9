/*
 * Holds one reply's id, text, creation time, author id, avatar, author name and image list, and
 * flattens them into an Android Parcel so the object can pass between components. writeToParcel
 * and the Parcel constructor form a pair: the constructor must read the fields in exactly the
 * order they are written. Adding, removing or reordering a field means changing both methods
 * together. CREATOR supplies the Parcelable.Creator that the platform looks up when it rebuilds
 * the object from a parcel.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.group.reply.ReplyCreator;

import java.util.List;

public class Reply implements Parcelable {

    public int rId;// 回复Id
    public String rContent;// 回复内容
    public long create_time;// 创建时间
    public int creater_id;// 用户Id
    public String logo;// 用户头像
    public List<TopicImage> img_data;// 图片列表
    public String name;// 用户名称

    public int getrId() {
        return rId;
    }

    public void setrId(int rId) {
        this.rId = rId;
    }

    public String getrContent() {
        return rContent;
    }

    public void setrContent(String rContent) {
        this.rContent = rContent;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<TopicImage> getImg_data() {
        return img_data;
    }

    public void setImg_data(List<TopicImage> img_data) {
        this.img_data = img_data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rId);
        dest.writeString(this.rContent);
        dest.writeLong(this.create_time);
        dest.writeInt(this.creater_id);
        dest.writeString(this.logo);
        // name is written before img_data even though it is declared after it, and the constructor
        // follows the write order, not the declaration order.
        dest.writeString(this.name);
        // writeList stores each element along with its class, so the list has to be read back with
        // readArrayList and a class loader that can load TopicImage.
        dest.writeList(this.img_data);
    }

    public Reply() {
    }

    public Reply(Parcel in) {
        this.rId = in.readInt();
        this.rContent = in.readString();
        this.create_time = in.readLong();
        this.creater_id = in.readInt();
        this.logo = in.readString();
        this.name = in.readString();
        // The TopicImage class loader lets readArrayList find each element's class. Without it,
        // the elements written by writeList could not be resolved.
        this.img_data = in.readArrayList(TopicImage.class.getClassLoader());
    }

    public static final Parcelable.Creator<Reply> CREATOR = new ReplyCreator();
}
