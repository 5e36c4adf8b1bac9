/*
 * Describes a course entry (id, cover url, name, author, subcount) that can be parceled and turned
 * into a VoiceNoteItem. The two Integer fields may be null, so the parceled form writes a presence
 * byte before each one: 0 for null, or 1 followed by the int value. writeToParcel and the Parcel
 * constructor keep the same order: flag and courseId, coverUrl, name, author, then flag and
 * subcount.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.creator.MajorResourceCreator;

public class MajorResource implements Parcelable {
    public Integer courseId;
    public String coverUrl;
    public String name;
    public String author;
    public Integer subcount;

    public MajorResource() {
    }

    /**
     * Builds a SUBJECT-type VoiceNoteItem whose resource id is the course id as text and whose
     * file content is the name. For example, courseId 12 gives "12". A null courseId goes through
     * String.valueOf(Object) and becomes the string "null".
     */
    public static VoiceNoteItem majorToMakeItem(MajorResource majorResource) {
        VoiceNoteItem makeContentItem = new VoiceNoteItem();
        String simpleCourseContent = majorResource.getName();
        String courseIdOfSimpleCourse = String.valueOf(majorResource.getCourseId());
        makeContentItem.setResId(courseIdOfSimpleCourse);
        makeContentItem.setFileContent(simpleCourseContent);
        makeContentItem.setFileType(VoiceNoteItem.Type.SUBJECT);
        return makeContentItem;
    }

    public String getAuthor() {
        return author;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getName() {
        return name;
    }

    public Integer getSubcount() {
        return subcount;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubcount(Integer subcount) {
        this.subcount = subcount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // 先写是否为空的标记字节，与读取顺序一致
        if (this.courseId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            // The value is unboxed only after the null check, so writeInt never receives null. For
            // example, courseId 7 writes byte 1 and then int 7, while null writes only byte 0.
            parcel.writeInt(this.courseId);
        }
        parcel.writeString(this.coverUrl);
        parcel.writeString(this.name);
        parcel.writeString(this.author);
        if (this.subcount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.subcount);
        }
    }

    /**
     * Stores the arguments as given, nulls included.
     */
    public MajorResource(Integer courseId, String coverUrl, String name, String author, Integer subcount) {
        this.courseId = courseId;
        this.coverUrl = coverUrl;
        this.name = name;
        this.author = author;
        this.subcount = subcount;
    }

    public MajorResource(Parcel in) {
        // A 0 byte means nothing else was written for courseId, so the next read is coverUrl.
        if (in.readByte() == 0) {
            courseId = null;
        } else {
            courseId = in.readInt();
        }
        coverUrl = in.readString();
        name = in.readString();
        author = in.readString();
        // The same flag rule applies to subcount, the last value in the parceled form.
        if (in.readByte() == 0) {
            subcount = null;
        } else {
            subcount = in.readInt();
        }
    }

    /**
     * CREATOR is provided by MajorResourceCreator.
     */
    public static final Creator<MajorResource> CREATOR = new MajorResourceCreator();
}
