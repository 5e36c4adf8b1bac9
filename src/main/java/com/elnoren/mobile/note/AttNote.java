/*
 * Carries one shared note's data, filled through its setters and handed between Android components
 * as a Parcelable or through Java serialization. Writing to a parcel and reading from one go over
 * the same nine fields in the same fixed order, so the Parcel constructor mirrors writeToParcel
 * exactly.
 */
package com.elnoren.mobile.note;

import android.os.Parcel;
import android.os.Parcelable;
import app.note.AttNoteCreator;
import java.io.Serializable;
import java.util.List;

/**
 * AttNote bean, filled from the server JSON and passed between screens.
 */
public class AttNote implements Parcelable, Serializable {

    /**
     * Kept fixed so that serialized copies stay readable after compatible changes to the class. A
     * different value makes older serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android finds the Creator by this exact field name when it rebuilds an AttNote from a
     * parcel.
     */
    public static final Parcelable.Creator<AttNote> CREATOR = new AttNoteCreator();

    private String shareUrl;
    private String creatorId;
    private String creatorName;
    private String cid;
    private List<String> images;
    private String contentTxt;
    private String title;
    private String noteBookCid;
    private String noteBookName;

    public AttNote() {
    }

    /**
     * Reads must follow the order writeToParcel writes. Adding, removing or moving a field on one
     * side but not the other shifts every later read.
     */
    public AttNote(Parcel in) {
        shareUrl = in.readString();
        creatorId = in.readString();
        creatorName = in.readString();
        cid = in.readString();
        // The image list goes through readValue and writeValue, which tag the value with its kind.
        // A null list comes back as null, and a written list comes back as a new list.
        images = (List<String>) in.readValue(getClass().getClassLoader());
        contentTxt = in.readString();
        title = in.readString();
        noteBookCid = in.readString();
        noteBookName = in.readString();
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCid() {
        return cid;
    }

    public List<String> getImages() {
        return images;
    }

    public String getContentTxt() {
        return contentTxt;
    }

    public String getTitle() {
        return title;
    }

    public String getNoteBookCid() {
        return noteBookCid;
    }

    public String getNoteBookName() {
        return noteBookName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareUrl);
        dest.writeString(creatorId);
        dest.writeString(creatorName);
        dest.writeString(cid);
        dest.writeValue(images);
        dest.writeString(contentTxt);
        dest.writeString(title);
        dest.writeString(noteBookCid);
        dest.writeString(noteBookName);
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setContentTxt(String contentTxt) {
        this.contentTxt = contentTxt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNoteBookCid(String noteBookCid) {
        this.noteBookCid = noteBookCid;
    }

    public void setNoteBookName(String noteBookName) {
        this.noteBookName = noteBookName;
    }
}
