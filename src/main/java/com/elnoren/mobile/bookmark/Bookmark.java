/*
 * A data object for one bookmark: its id, type, owner puid, insert time, course and chapter ids,
 * names and urls, special url, author, cover, attach, content and a jsonInfo string. It travels
 * between components as a Parcelable, and BookmarkDao stores it whole as JSON. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order. puid,
 * chapterId and content have only setters, and author, cover and attach have only getters, so
 * those values are set or read only through the parcel or the stored JSON.
 */
package com.elnoren.mobile.bookmark;

import android.os.Parcel;
import android.os.Parcelable;

import bookmark.ui.BookmarkCreator;

/**
 * A saved place in a course chapter or a special (type 3 and 4), with what the bookmark list shows of it.
 */
public class Bookmark implements Parcelable {

    /**
     * The Parcelable framework looks up this public static field by the name CREATOR; building
     * instances is delegated to BookmarkCreator.
     */
    public static final Parcelable.Creator<Bookmark> CREATOR = new BookmarkCreator();

    private String id;
    private int type;
    private String puid;
    /**
     * BookmarkDao copies this into its own column and sorts the list by it, largest first.
     */
    private long insertTime;
    private String courseId;
    private String courseName;
    private String chapterId;
    private String chapterName;
    private String chapterUrl;
    private String specialUrl;
    private String author;
    private String cover;
    private String attach;
    private String content;
    /**
     * A free-form string; for local course bookmarks, LocalBookmarkJson describes what it holds.
     */
    private String jsonInfo;

    /**
     * An empty bookmark for callers to fill through the setters.
     */
    public Bookmark() {
    }

    /**
     * The read order must match writeToParcel exactly. Adding a field means adding it at the same
     * place in both, or every later field is read shifted.
     */
    public Bookmark(Parcel in) {
        id = in.readString();
        type = in.readInt();
        puid = in.readString();
        // readLong pairs with writeLong for the time; mixing up int and long widths would corrupt
        // every field after it.
        insertTime = in.readLong();
        courseId = in.readString();
        courseName = in.readString();
        chapterId = in.readString();
        chapterName = in.readString();
        chapterUrl = in.readString();
        specialUrl = in.readString();
        author = in.readString();
        cover = in.readString();
        attach = in.readString();
        content = in.readString();
        jsonInfo = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public String getSpecialUrl() {
        return specialUrl;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public void setSpecialUrl(String specialUrl) {
        this.specialUrl = specialUrl;
    }

    /**
     * author, cover and attach have no setters; their values come only from a parcel or from
     * stored JSON.
     */
    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public String getAttach() {
        return attach;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJsonInfo() {
        return jsonInfo;
    }

    public void setJsonInfo(String jsonInfo) {
        this.jsonInfo = jsonInfo;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The same order as the Parcel constructor reads.
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(puid);
        dest.writeLong(insertTime);
        dest.writeString(courseId);
        dest.writeString(courseName);
        dest.writeString(chapterId);
        dest.writeString(chapterName);
        dest.writeString(chapterUrl);
        dest.writeString(specialUrl);
        dest.writeString(author);
        dest.writeString(cover);
        dest.writeString(attach);
        dest.writeString(content);
        dest.writeString(jsonInfo);
    }
}
