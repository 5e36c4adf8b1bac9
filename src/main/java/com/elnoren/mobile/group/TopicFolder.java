/*
 * Describes a topic folder: counts, times, ids, a name, a top value, an unread count, a nested
 * LastTopic summary, a parent id and parent folder, a uuid, a delete address and a list of
 * folders. LastTopic parcels its four strings in declaration order. The outer writeToParcel writes
 * scalars and strings, and nests lastTopic and parentFolder with writeParcelable. The Parcel
 * constructor reads everything back in the same order, with a class loader for each nested type.
 * Because parentFolder has the same type, parcelling a folder also parcels its whole chain of
 * parents.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.TopicFolderLastTopicCreator;
import app.group.reply.TopicFolderCreator;

import java.util.List;

public class TopicFolder implements Parcelable {

    /**
     * Summary of a folder's latest topic. Its four strings are written and read in declaration
     * order, and it can only be built from a Parcel.
     */
    public static class LastTopic implements Parcelable {
        public String createrName;
        public String lastUpdateUid;
        public String topicContent;
        public String topicTitle;

        public String getCreaterName() {
            return createrName;
        }

        public void setCreaterName(String createrName) {
            this.createrName = createrName;
        }

        public String getLastUpdateUid() {
            return lastUpdateUid;
        }

        public void setLastUpdateUid(String lastUpdateUid) {
            this.lastUpdateUid = lastUpdateUid;
        }

        public String getTopicContent() {
            return topicContent;
        }

        public void setTopicContent(String topicContent) {
            this.topicContent = topicContent;
        }

        public String getTopicTitle() {
            return topicTitle;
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
            dest.writeString(this.createrName);
            dest.writeString(this.lastUpdateUid);
            dest.writeString(this.topicContent);
            dest.writeString(this.topicTitle);
        }

        public LastTopic(Parcel in) {
            this.createrName = in.readString();
            this.lastUpdateUid = in.readString();
            this.topicContent = in.readString();
            this.topicTitle = in.readString();
        }

        /**
         * readParcelable in the outer constructor locates this static CREATOR field to rebuild the
         * nested summary.
         */
        public static final Creator<LastTopic> CREATOR = new TopicFolderLastTopicCreator();
    }


    public int circleId;
    public int count;
    public long createTime;
    public int id;
    public String name;
    public int top;
    public int uid;
    public long lastUpdateTime;
    public int unReadCount;

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    // 添加更新时间的更名
    public void setUpdateTime(long updateTime) {
        // An alias that stores into lastUpdateTime. Setting either name changes what both getters
        // return.
        setLastUpdateTime(updateTime);
    }

    public long getUpdateTime() {
        // Reads through getLastUpdateTime, so both names always return the same number.
        return getLastUpdateTime();
    }

    public LastTopic getLastTopic() {
        return lastTopic;
    }

    public void setLastTopic(LastTopic lastTopic) {
        this.lastTopic = lastTopic;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    /**
     * writeParcelable writes a null marker when lastTopic is null, and readParcelable returns null
     * for it, so a folder without a summary round-trips.
     */
    public LastTopic lastTopic;
    public int pid;
    /**
     * Parcelling recurses up this chain through writeParcelable. The chain must therefore end at a
     * folder whose parentFolder is null.
     */
    public TopicFolder parentFolder;
    public List<TopicFolder> folders;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public TopicFolder getParentFolder() {
        return parentFolder;
    }

    public void setParentFolder(TopicFolder parentFolder) {
        this.parentFolder = parentFolder;
    }

    public String folder_uuid;

    /** The address the server gives for deleting this folder; empty when it may not be deleted. */
    public String delete;

    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public String getFolder_uuid() {
        return folder_uuid;
    }

    public void setFolder_uuid(String folder_uuid) {
        this.folder_uuid = folder_uuid;
    }

    public List<TopicFolder> getFolders() {
        return folders;
    }

    public void setFolders(List<TopicFolder> folders) {
        this.folders = folders;
    }

    /**
     * Leaves lastTopic, parentFolder, folders and all strings null, and every number at 0.
     */
    public TopicFolder() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.circleId);
        dest.writeInt(this.count);
        dest.writeLong(this.createTime);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.top);
        dest.writeInt(this.uid);
        dest.writeLong(this.lastUpdateTime);
        dest.writeInt(this.unReadCount);
        // flags is passed on so the nested summary is written with the same flags as this folder.
        dest.writeParcelable(this.lastTopic, flags);
        dest.writeInt(this.pid);
        // Writes the parent folder in full, including its own parent, by calling writeToParcel on
        // it.
        dest.writeParcelable(this.parentFolder, flags);
        dest.writeString(this.folder_uuid);
        dest.writeString(this.delete);
    }

    /**
     * Reads in write order. The two readParcelable calls sit at the same positions as the
     * writeParcelable calls, between unReadCount and pid and between pid and folder_uuid.
     */
    public TopicFolder(Parcel in) {
        this.circleId = in.readInt();
        this.count = in.readInt();
        this.createTime = in.readLong();
        this.id = in.readInt();
        this.name = in.readString();
        this.top = in.readInt();
        this.uid = in.readInt();
        this.lastUpdateTime = in.readLong();
        this.unReadCount = in.readInt();
        this.lastTopic = in.readParcelable(LastTopic.class.getClassLoader());
        this.pid = in.readInt();
        // The class loader for the recursive parent read. It must be able to load TopicFolder and
        // find its CREATOR.
        this.parentFolder = in.readParcelable(TopicFolder.class.getClassLoader());
        this.folder_uuid = in.readString();
        this.delete = in.readString();
    }

    public static final Creator<TopicFolder> CREATOR = new TopicFolderCreator();
}
