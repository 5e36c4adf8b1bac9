/*
 * Holds one advertisement entry (timing, image list, link, title, several target ids and a type)
 * and carries it across Android Parcels. writeToParcel and the Parcel constructor handle the ten
 * fields in one fixed order, and CREATOR is the object DoodleData hands to createTypedArrayList to
 * rebuild its list of ads.
 */
package com.elnoren.mobile.activity;

import android.os.Parcel;
import android.os.Parcelable;

import app.launch.ui.JsCallback;

import java.util.List;

public class Ad implements Parcelable {
    /**
     * DoodleData reads its ad list through this creator, so every Ad in that list is built by
     * whatever this object returns.
     */
    public static final Parcelable.Creator<Ad> CREATOR = new JsCallback();
    public long duration;//广告持续时间
    public long expire;//广告过期时间
    public List<String> imgs;//广告图片
    public String link;//广告链接
    public String title;//广告标题
    public String groupId;//群ID
    public String topicId;//话题ID
    public String noteUid;//活动ID
    public String noteCid;//activityID

    public int adType;// 0：跳浏览器 1：跳应用

    /**
     * This is the only constructor, so an Ad can only be built from a Parcel. It reads two longs,
     * a string list, six strings and then an int, which is exactly the order writeToParcel writes
     * them. Moving a line on either side shifts every later field. imgs comes back null when a
     * null list was written.
     */
    public Ad(Parcel in) {
        duration = in.readLong();
        expire = in.readLong();
        imgs = in.createStringArrayList();
        link = in.readString();
        title = in.readString();
        groupId = in.readString();
        topicId = in.readString();
        noteUid = in.readString();
        noteCid = in.readString();
        adType = in.readInt();
    }

    public int getAdType() {
        return adType;
    }

    public long getDuration() {
        return duration;
    }

    public long getExpire() {
        return expire;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getLink() {
        return link;
    }

    public String getNoteCid() {
        return noteCid;
    }

    public String getNoteUid() {
        return noteUid;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNoteCid(String noteCid) {
        this.noteCid = noteCid;
    }

    public void setNoteUid(String noteUid) {
        this.noteUid = noteUid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(duration);
        dest.writeLong(expire);
        // A null list is written as a marker, so the reader gets null back rather than an empty
        // list.
        dest.writeStringList(imgs);
        dest.writeString(link);
        dest.writeString(title);
        dest.writeString(groupId);
        dest.writeString(topicId);
        dest.writeString(noteUid);
        dest.writeString(noteCid);
        dest.writeInt(adType);
    }
}
