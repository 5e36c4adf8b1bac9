/*
 * Wraps a list of attachments so it can be parcelled as a single value. It is a Parcelable only,
 * not Serializable.
 */
package com.elnoren.mobile.note.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.parcel.AttachmentListCreator;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;
import java.util.List;

/**
 * The attachments of a note, shown together as one row of the note detail list.
 */
public class AttachmentList implements Parcelable {

    public static final Parcelable.Creator<AttachmentList> CREATOR = new AttachmentListCreator();

    /**
     * Starts as an empty ArrayList so that the Parcel constructor has a list to fill. The list
     * constructor and the setter store the caller's own list, so later changes the caller makes to
     * it show here.
     */
    private List<Attachment> attachmentList = new ArrayList<>();

    public AttachmentList() {
    }

    public AttachmentList(List<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public AttachmentList(Parcel in) {
        // readTypedList fills the existing field in place, using Attachment.CREATOR to build each
        // element.
        in.readTypedList(attachmentList, Attachment.CREATOR);
    }

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(attachmentList);
    }
}
