/*
 * Bundles the parameters for opening the reader: a catalog id, magazine name, author, year, issue,
 * page, level, aidEncKey, a page type, an id, a chapter id and a detail string. All fields except
 * pageType are strings, including numeric-looking ones such as year and page. writeToParcel writes
 * the twelve fields in declaration order, and the Parcel constructor reads them in that same
 * order.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.group.reply.SourceConfigCreator;

/**
 * 加载阅读器配置参数
 */
public class SourceConfig implements Parcelable {

    public String cataid;
    public String magname;
    public String author;
    public String year;
    public String issue;
    public String page;
    public String level;
    public String aidEncKey;
    /**
     * This is the only non-string field. It is written with writeInt between aidEncKey and id, so
     * the reader must call readInt at exactly that spot.
     */
    public int pageType;
    public String id;
    public String chapterId;
    public String sourceDetail;

    public String getCataid() {
        return cataid;
    }

    public void setCataid(String cataid) {
        this.cataid = cataid;
    }

    public String getMagname() {
        return magname;
    }

    public void setMagname(String magname) {
        this.magname = magname;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAidEncKey() {
        return aidEncKey;
    }

    public void setAidEncKey(String aidEncKey) {
        this.aidEncKey = aidEncKey;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getSourceDetail() {
        return sourceDetail;
    }

    public void setSourceDetail(String sourceDetail) {
        this.sourceDetail = sourceDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cataid);
        dest.writeString(this.magname);
        dest.writeString(this.author);
        dest.writeString(this.year);
        dest.writeString(this.issue);
        dest.writeString(this.page);
        dest.writeString(this.level);
        dest.writeString(this.aidEncKey);
        dest.writeInt(this.pageType);
        dest.writeString(this.id);
        dest.writeString(this.chapterId);
        dest.writeString(this.sourceDetail);
    }

    /**
     * Leaves every string null and pageType at 0 until the setters run.
     */
    public SourceConfig() {

    }

    /**
     * readString gives back null wherever a null string was written, so unset fields survive a
     * round trip as null.
     */
    public SourceConfig(Parcel in) {
        this.cataid = in.readString();
        this.magname = in.readString();
        this.author = in.readString();
        this.year = in.readString();
        this.issue = in.readString();
        this.page = in.readString();
        this.level = in.readString();
        this.aidEncKey = in.readString();
        this.pageType = in.readInt();
        this.id = in.readString();
        this.chapterId = in.readString();
        this.sourceDetail = in.readString();
    }

    public static final Parcelable.Creator<SourceConfig> CREATOR = new SourceConfigCreator();
}
