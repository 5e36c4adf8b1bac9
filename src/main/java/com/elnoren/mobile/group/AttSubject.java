/*
 * Holds an album or chapter reference as fourteen fields. These are an int category, ids, a nested
 * SubjectSettings, a transfer key, title/description/link/logo sets for both album and chapter,
 * and an image list. It is passed as a Parcelable, and every field has a plain getter and setter.
 * The two parcel methods must process fields in the same order with matching calls:
 * writeInt/readInt, writeString/readString, writeParcelable/readParcelable for the settings, and
 * writeStringList/createStringArrayList for the images.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

import app.group.reply.AttSubjectCreator;

/**
 * An album (subject) attachment, or one chapter of it (category 1): the album's and the chapter's title, logo, link and description, its key for transfer and its settings.
 */
public class AttSubject implements Parcelable {

    public static final Parcelable.Creator<AttSubject> CREATOR = new AttSubjectCreator();

    /**
     * Stored and parcelled as a plain int with no range check; the no-arg constructor leaves it at
     * 0.
     */
    private int category;
    private String aid;
    private String unifiedCateID;
    /**
     * A nested Parcelable that may be null, since writeParcelable and readParcelable both accept a
     * null value.
     */
    private SubjectSettings settings;
    private String transferKey;
    private String subjectTitle;
    private String subjectDescription;
    private String subjectLink;
    private String subjectLogo;
    private String chapterTitle;
    private String chapterDescription;
    private String chapterLink;
    private String chapterLogo;
    private List<String> imgs;

    public AttSubject() {
    }

    /**
     * Reads fields in the order writeToParcel writes them. settings is read with SubjectSettings'
     * own class loader so that the class name stored in the parcel resolves to that type. A null
     * written for settings comes back as null.
     */
    public AttSubject(Parcel in) {
        category = in.readInt();
        aid = in.readString();
        unifiedCateID = in.readString();
        settings = in.readParcelable(SubjectSettings.class.getClassLoader());
        transferKey = in.readString();
        subjectTitle = in.readString();
        subjectDescription = in.readString();
        subjectLink = in.readString();
        subjectLogo = in.readString();
        chapterTitle = in.readString();
        chapterDescription = in.readString();
        chapterLink = in.readString();
        chapterLogo = in.readString();
        // Yields a new ArrayList, or null if a null list was written.
        imgs = in.createStringArrayList();
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getUnifiedCateID() {
        return unifiedCateID;
    }

    public void setUnifiedCateID(String unifiedCateID) {
        this.unifiedCateID = unifiedCateID;
    }

    /**
     * Returns the stored object, so changes made through it affect this instance.
     */
    public SubjectSettings getSettings() {
        return settings;
    }

    public void setSettings(SubjectSettings settings) {
        this.settings = settings;
    }

    public String getTransferKey() {
        return transferKey;
    }

    public void setTransferKey(String transferKey) {
        this.transferKey = transferKey;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public String getSubjectDescription() {
        return subjectDescription;
    }

    public void setSubjectDescription(String subjectDescription) {
        this.subjectDescription = subjectDescription;
    }

    public String getSubjectLink() {
        return subjectLink;
    }

    public void setSubjectLink(String subjectLink) {
        this.subjectLink = subjectLink;
    }

    public String getSubjectLogo() {
        return subjectLogo;
    }

    public void setSubjectLogo(String subjectLogo) {
        this.subjectLogo = subjectLogo;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getChapterDescription() {
        return chapterDescription;
    }

    public void setChapterDescription(String chapterDescription) {
        this.chapterDescription = chapterDescription;
    }

    public String getChapterLink() {
        return chapterLink;
    }

    public void setChapterLink(String chapterLink) {
        this.chapterLink = chapterLink;
    }

    public String getChapterLogo() {
        return chapterLogo;
    }

    public void setChapterLogo(String chapterLogo) {
        this.chapterLogo = chapterLogo;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(category);
        dest.writeString(aid);
        dest.writeString(unifiedCateID);
        // writeParcelable writes the class name before the object's own fields, which is what lets
        // the Parcel constructor rebuild it with readParcelable. Passing flags on carries the same
        // write flags to the nested value.
        dest.writeParcelable(settings, flags);
        dest.writeString(transferKey);
        dest.writeString(subjectTitle);
        dest.writeString(subjectDescription);
        dest.writeString(subjectLink);
        dest.writeString(subjectLogo);
        dest.writeString(chapterTitle);
        dest.writeString(chapterDescription);
        dest.writeString(chapterLink);
        dest.writeString(chapterLogo);
        // imgs is written last, so any field added after it must also be read after the
        // createStringArrayList call.
        dest.writeStringList(imgs);
    }
}
