/*
 * Plain holder of everything one notice upload sends. Its fields are set through the setters and
 * read back through the getters; it does no checking or conversion of its own. Most receiver
 * targets are strings, but tozhuantiids and todeptids are JSONArray values, and mapList and
 * toccList hold one string-to-string map per entry. Setters store the given objects themselves and
 * getters return them, so a caller that changes a list or array after setting it changes what the
 * getter returns.
 */
package com.elnoren.mobile.notify;

import com.fanzhou.common.ImageItem;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * What one notice upload sends: author, receivers (users, circles, classes, departments, topics,
 * copies), title, body, reply chain, attachments as JSON and the local images.
 */
public class NoticeUploadParam {
    /**
     * No constructor fills anything. Every String, List and JSONArray field is null and
     * approveNoticeId is 0 until its setter is called.
     */
    private String uid;
    /**
     * The ids of users, circles and classes are kept as single strings, not lists. Each field
     * takes whatever one string the caller builds.
     */
    private String touids;
    private String puid;
    private String topuids;
    private String uuid;
    private String tocircles;
    private String tobbsids;
    private String toclazzids;
    /**
     * tozhuantiids is a JSONArray, unlike the string id fields around it, so the caller builds the
     * array itself.
     */
    private JSONArray tozhuantiids;
    private String title;
    private String content;
    /**
     * todeptids is also a JSONArray, not a string.
     */
    private JSONArray todeptids;
    private String pcode;
    private String circleId;
    /**
     * approveNoticeId is an int, so an unset value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int approveNoticeId;
    private String transfer;
    private String replyFloor;
    /**
     * mapList and toccList each hold one Map of string keys to string values per entry. The holder
     * keeps the caller's list objects as given.
     */
    private List<Map<String, String>> mapList;
    private List<Map<String, String>> toccList;
    private String source_type;
    private String tag;
    /**
     * attachments is one String, kept apart from imageItems, which holds the local images as
     * ImageItem objects.
     */
    private String attachments;
    private List<ImageItem> imageItems;
    private String letter_mode;
    private String orderly_receive;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTouids() {
        return touids;
    }

    public void setTouids(String touids) {
        this.touids = touids;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getTopuids() {
        return topuids;
    }

    public void setTopuids(String topuids) {
        this.topuids = topuids;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTocircles() {
        return tocircles;
    }

    public void setTocircles(String tocircles) {
        this.tocircles = tocircles;
    }

    public String getTobbsids() {
        return tobbsids;
    }

    public void setTobbsids(String tobbsids) {
        this.tobbsids = tobbsids;
    }

    public String getToclazzids() {
        return toclazzids;
    }

    public void setToclazzids(String toclazzids) {
        this.toclazzids = toclazzids;
    }

    public JSONArray getTozhuantiids() {
        return tozhuantiids;
    }

    /**
     * Stores the array itself, not a copy, so later puts on it show through getTozhuantiids.
     */
    public void setTozhuantiids(JSONArray tozhuantiids) {
        this.tozhuantiids = tozhuantiids;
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

    public JSONArray getTodeptids() {
        return todeptids;
    }

    /**
     * Stores the array itself, as setTozhuantiids does.
     */
    public void setTodeptids(JSONArray todeptids) {
        this.todeptids = todeptids;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public int getApproveNoticeId() {
        return approveNoticeId;
    }

    public void setApproveNoticeId(int approveNoticeId) {
        this.approveNoticeId = approveNoticeId;
    }

    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public String getReplyFloor() {
        return replyFloor;
    }

    public void setReplyFloor(String replyFloor) {
        this.replyFloor = replyFloor;
    }

    public List<Map<String, String>> getMapList() {
        return mapList;
    }

    public void setMapList(List<Map<String, String>> mapList) {
        this.mapList = mapList;
    }

    public List<Map<String, String>> getToccList() {
        return toccList;
    }

    public void setToccList(List<Map<String, String>> toccList) {
        this.toccList = toccList;
    }

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public List<ImageItem> getImageItems() {
        return imageItems;
    }

    public void setImageItems(List<ImageItem> imageItems) {
        this.imageItems = imageItems;
    }

    public String getLetter_mode() {
        return letter_mode;
    }

    public void setLetter_mode(String letter_mode) {
        this.letter_mode = letter_mode;
    }

    public String getOrderly_receive() {
        return orderly_receive;
    }

    public void setOrderly_receive(String orderly_receive) {
        this.orderly_receive = orderly_receive;
    }
}
