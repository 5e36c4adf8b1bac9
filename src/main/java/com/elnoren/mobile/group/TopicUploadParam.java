/*
 * Collects the values a new topic is posted with, set one by one before the request is built.
 * Images appear twice: files holds the picked ImageItem list, and filesUrl holds a single String.
 * Nothing here derives one from the other, so whoever sends the post must fill the one the request
 * uses. The class has no Parcel or serialization support and lives only as an in-memory object.
 */
package com.elnoren.mobile.group;

import java.util.List;

import com.fanzhou.common.ImageItem;

/**
 * What a new topic is posted with: the group (circle id, bbs id) and folder, the poster, title,
 * content, images (files, then their uploaded addresses), attachments as JSON, remind, top and
 * tags, and the uuid that keeps a retried post from standing twice.
 */
public class TopicUploadParam {

    private String circleId;
    private String groupBBSId;
    private String uid;
    private String puid;
    private String title;
    private String content;
    private List<ImageItem> files;
    /**
     * setUuid replaces the value outright. By the class comment, a retry has to send the same
     * uuid, so it should be set once per post and not once per attempt.
     */
    private String uuid;
    private String folderId;
    private String attachment;
    /**
     * remind, top and maxW are ints and read as 0 when never set.
     */
    private int remind;
    private int top;
    private String tags;
    private String filesUrl;
    private int maxW;

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getGroupBBSId() {
        return groupBBSId;
    }

    public void setGroupBBSId(String groupBBSId) {
        this.groupBBSId = groupBBSId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPuid() {
        return puid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ImageItem> getFiles() {
        return files;
    }

    public void setFiles(List<ImageItem> files) {
        this.files = files;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public int getTop() {
        return top;
    }

    public String getTags() {
        return tags;
    }

    public String getFilesUrl() {
        return filesUrl;
    }

    public void setFilesUrl(String filesUrl) {
        this.filesUrl = filesUrl;
    }

    public int getMaxW() {
        return maxW;
    }
}
