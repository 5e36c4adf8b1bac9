/*
 * Holds one note's fields as a mutable bean with no logic of its own. The fields cover ids, text,
 * times, counters, author, type, sync state and location. Strings stay null and numbers stay 0
 * until a setter runs, and no setter checks its input. It is Serializable with a fixed
 * serialVersionUID, so Java serialization does not reject a stored copy just because fields were
 * added.
 */
package com.selnevio.garvotor.entity;

import java.io.Serializable;

/**
 * NoteInfo bean, filled from the server JSON and passed between screens.
 */
public class NoteInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * statu is an int taken as given, with no check on its range.
     */
    private int statu;
    // stored under the column names that NoteDataManager's own queries read: issynced, courseId
    private boolean issynced;
    private String noteId;
    private String updateTime;
    private String content;
    private String title;
    private String courseId;
    private String abstractText;
    private int commentNum;
    private String createTime;
    private int favoriteNum;
    private int forwardnum;
    private String objectvalue;
    private String path;
    private String pathId;
    private int readnum;
    private String userId;
    private String username;
    private int errorCode;
    private String noteType;
    private int combinePercent;
    private String gps;
    private String geographyid;

    public NoteInfo() {
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    /**
     * isSynced and setSynced read and write issynced, which is false until set.
     */
    public boolean isSynced() {
        return issynced;
    }

    public void setSynced(boolean synced) {
        this.issynced = synced;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getClassid and setClassid are the only accessors for courseId; there is no getCourseId.
     */
    public String getClassid() {
        return courseId;
    }

    public void setClassid(String classid) {
        this.courseId = classid;
    }

    public String getAbstractText() {
        return abstractText;
    }

    public void setAbstractText(String abstractText) {
        this.abstractText = abstractText;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFavoriteNum() {
        // The counters commentNum, favoriteNum and readnum are plain ints that are stored as given
        // and never counted up here.
        return favoriteNum;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public void setForwardnum(int forwardnum) {
        this.forwardnum = forwardnum;
    }

    public String getObjectvalue() {
        return objectvalue;
    }

    public void setObjectvalue(String objectvalue) {
        this.objectvalue = objectvalue;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public int getReadnum() {
        return readnum;
    }

    public void setReadnum(int readnum) {
        this.readnum = readnum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * noteType is kept as text. PreviewItem turns it into a number only when it is all digits.
     */
    public String getNoteType() {
        return noteType;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public int getCombinePercent() {
        return combinePercent;
    }

    /**
     * combinePercent is stored exactly as given, with no clamp to any range.
     */
    public void setCombinePercent(int combinePercent) {
        this.combinePercent = combinePercent;
    }

    public String getGps() {
        return gps;
    }

    /**
     * gps and geographyid are opaque strings and are never parsed here.
     */
    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setGeographyid(String geographyid) {
        this.geographyid = geographyid;
    }

    public String getGeographyid() {
        return geographyid;
    }
}
