/*
 * Describes a downloadable resource: a list of chapters, each with an id and a name, plus a
 * chapter tree type, a download path and a resource id. Both the outer class and the nested
 * ChapterItems are Parcelable. The outer writeToParcel stores the chapter list as a typed list,
 * which the Parcel constructor rebuilds with ChapterItems.CREATOR. Fields must be read in the
 * order they are written: list, type, URL, resource id.
 */
package com.elnoren.libhtmleditor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.editor.parcel.SubResJsonInfosCreator;
import app.editor.parcel.ChapterItemsCreator;

import java.util.List;

public class SubResJsonInfos implements Parcelable {

    public final static Parcelable.Creator<SubResJsonInfos> CREATOR = new SubResJsonInfosCreator();

    /**
     * Static nested, so it can be created from a Parcel without an outer instance. Its strings go
     * out as chapterid, then name.
     */
    public static class ChapterItems implements Parcelable {
        public String chapterid;
        public String name;

        public final static Parcelable.Creator<ChapterItems> CREATOR = new ChapterItemsCreator();

        public ChapterItems() {}

        public String getChapterid() {
            return chapterid;
        }

        public String getName() {
            return name;
        }

        public void setChapterid(String chapterid) {
            this.chapterid = chapterid;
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
            dest.writeString(this.chapterid);
            dest.writeString(this.name);
        }

        public ChapterItems(Parcel in) {
            this.chapterid = in.readString();
            this.name = in.readString();
        }
    }

    public List<ChapterItems> chapterList;
    public String chaptertype;// 章节树类型
    public String downUrl;// 下载路径
    public String resuid;

    public SubResJsonInfos() {}

    public List<ChapterItems> getChapterList() {
        return chapterList;
    }

    public String getChaptertype() {
        return chaptertype;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getResuid() {
        return resuid;
    }

    public void setChapterList(List<ChapterItems> chapterList) {
        this.chapterList = chapterList;
    }

    public void setChaptertype(String chaptertype) {
        this.chaptertype = chaptertype;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setResuid(String resuid) {
        this.resuid = resuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores only each item's fields, not its class name, so the reader must be
        // given the type through ChapterItems.CREATOR. A null list is read back as null.
        dest.writeTypedList(this.chapterList);
        dest.writeString(this.chaptertype);
        dest.writeString(this.downUrl);
        dest.writeString(this.resuid);
    }

    public SubResJsonInfos(Parcel in) {
        // Relies on ChapterItems.CREATOR, since the item type is not recorded in the Parcel.
        this.chapterList = in.createTypedArrayList(ChapterItems.CREATOR);
        this.chaptertype = in.readString();
        this.downUrl = in.readString();
        this.resuid = in.readString();
    }
}
