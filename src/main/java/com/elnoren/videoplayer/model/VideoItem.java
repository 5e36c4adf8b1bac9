/*
 * Describes one video with its text details, image and subtitle addresses, size, duration and a
 * nested VideoAddress. Players read the title and the address from it to decide what to play, and
 * list players keep many of them in a playlist. Parceling writes the fields in a fixed order and
 * the Parcel constructor reads them back in that same order. The nested address goes through
 * VideoAddress's own Parcelable code.
 */
package com.elnoren.videoplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频基础信息对象
 *
 */
public class VideoItem implements Parcelable {

    // 视频ID
    public String id;
    // 视频标题
    public String name;

    // 视频缩略图地址
    public String thumbnailUrl;

    // 视频截图地址
    public String screenShotUrl;

    // 视频上传者
    public String author;

    // 视频文件名
    public String fileName;

    // 视频简介
    public String introduction;

    // 视频地址
    public VideoAddress address;

    // 视频文件大小
    public int size;

    // 视频时长
    public int duration;

    // 字幕文件地址
    public String subtitleUrl;

    public VideoAddress getAddress() {
        return address;
    }

    public String getAuthor() {
        return author;
    }

    public int getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    public String getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getName() {
        return name;
    }

    public String getScreenShotUrl() {
        return screenShotUrl;
    }

    public int getSize() {
        return size;
    }

    public String getSubtitleUrl() {
        return subtitleUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setAddress(VideoAddress address) {
        this.address = address;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScreenShotUrl(String screenShotUrl) {
        this.screenShotUrl = screenShotUrl;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSubtitleUrl(String subtitleUrl) {
        this.subtitleUrl = subtitleUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format: the Parcel constructor must read every field in
        // exactly this order, including the two ints that sit between the address and the subtitle
        // address.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.screenShotUrl);
        dest.writeString(this.author);
        dest.writeString(this.fileName);
        dest.writeString(this.introduction);
        // writeParcelable stores the class name of address before its contents, or a null marker,
        // so address may be null here.
        dest.writeParcelable(this.address, flags);
        dest.writeInt(this.size);
        dest.writeInt(this.duration);
        dest.writeString(this.subtitleUrl);
    }

    public VideoItem() {
    }

    /**
     * Restores the fields in the order writeToParcel produced them; a new field has to be added at
     * the same position on both sides.
     */
    public VideoItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.thumbnailUrl = in.readString();
        this.screenShotUrl = in.readString();
        this.author = in.readString();
        this.fileName = in.readString();
        this.introduction = in.readString();
        // The VideoAddress class loader lets readParcelable resolve the class name that
        // writeParcelable stored; an address written as null comes back as null.
        this.address = in.readParcelable(VideoAddress.class.getClassLoader());
        this.size = in.readInt();
        this.duration = in.readInt();
        this.subtitleUrl = in.readString();
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel source) {
            return new VideoItem(source);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };
}
