/*
 * Describes one chapter of a downloadable course as a plain bean: its ids, teacher and names, the
 * download's progress in bytes, its url and path, unzip state, and list selection flags. The
 * object travels between components as a Parcelable. The parcel constructor and writeToParcel must
 * list all twenty-four fields in the same order and with the same types. getTag combines the
 * course id and the chapter id into one string key.
 */
package com.elnoren.mobile.valsazo;

import android.os.Parcel;
import android.os.Parcelable;

import app.valsazo.RkChapterEntityCreator;

/**
 * One chapter of a downloaded (recorded live) course: a row of the chapter table, with its
 * download state and the selection/enable flags the download lists show.
 */
public class RkChapterEntity implements Parcelable {
    public static final Creator<RkChapterEntity> CREATOR = new RkChapterEntityCreator();

    private int id;
    private int courseId;
    private String liveId;
    private String recordId;
    private String roomId;
    private String teacher;
    private String classify;
    private String timeStamp;
    private String chapterName;
    private int downloadStatus;
    private int chapterIndex;
    /**
     * Byte counts are longs, so files over 2 GB do not overflow.
     */
    private long currentSize;
    private long totalSize;
    private String filePath;
    private String courseName;
    private String share;
    private String expiryTime;
    /**
     * Kept as an int, not a boolean, and isStartDownload returns the raw value.
     */
    private int startDownload;
    private String downloadUrl;
    private String puid;
    private String subRoomId;
    private int unzipStatus;
    private boolean selected;
    /**
     * Only the no-arg constructor gets the true default. The parcel constructor overwrites it with
     * whatever was written.
     */
    private boolean enable = true;

    public RkChapterEntity() {
    }

    /**
     * Ints, strings and longs are read in the exact order writeToParcel wrote them. Adding a field
     * means adding it at the same position in both methods.
     */
    public RkChapterEntity(Parcel in) {
        id = in.readInt();
        courseId = in.readInt();
        liveId = in.readString();
        recordId = in.readString();
        roomId = in.readString();
        teacher = in.readString();
        classify = in.readString();
        timeStamp = in.readString();
        chapterName = in.readString();
        downloadStatus = in.readInt();
        chapterIndex = in.readInt();
        currentSize = in.readLong();
        totalSize = in.readLong();
        filePath = in.readString();
        courseName = in.readString();
        share = in.readString();
        expiryTime = in.readString();
        startDownload = in.readInt();
        downloadUrl = in.readString();
        puid = in.readString();
        subRoomId = in.readString();
        unzipStatus = in.readInt();
        // Booleans travel as one byte each: any nonzero byte reads as true.
        selected = in.readByte() != 0;
        enable = in.readByte() != 0;
    }

    /** The key of this chapter's download task: its course and its own id. */
    public String getTag() {
        // For course 12 and chapter 3 the tag is "12_3". The underscore keeps course 1 with
        // chapter 23 apart as "1_23".
        return courseId + "_" + id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    /**
     * Returns the stored int unchanged, with no conversion to a boolean.
     */
    public int isStartDownload() {
        return startDownload;
    }

    public void setStartDownload(int startDownload) {
        this.startDownload = startDownload;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getSubRoomId() {
        return subRoomId;
    }

    public void setSubRoomId(String subRoomId) {
        this.subRoomId = subRoomId;
    }

    public int getUnzipStatus() {
        return unzipStatus;
    }

    public void setUnzipStatus(int unzipStatus) {
        this.unzipStatus = unzipStatus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(courseId);
        dest.writeString(liveId);
        dest.writeString(recordId);
        dest.writeString(roomId);
        dest.writeString(teacher);
        dest.writeString(classify);
        dest.writeString(timeStamp);
        dest.writeString(chapterName);
        dest.writeInt(downloadStatus);
        dest.writeInt(chapterIndex);
        dest.writeLong(currentSize);
        dest.writeLong(totalSize);
        dest.writeString(filePath);
        dest.writeString(courseName);
        dest.writeString(share);
        dest.writeString(expiryTime);
        dest.writeInt(startDownload);
        dest.writeString(downloadUrl);
        dest.writeString(puid);
        dest.writeString(subRoomId);
        dest.writeInt(unzipStatus);
        // Writes 1 for true and 0 for false, which the parcel constructor reads back with a
        // nonzero test.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (enable ? 1 : 0));
    }
}
