/*
 * Carries editor content (text, images, attachments and note fields) between screens, either as a
 * Parcelable or by Java serialization. The attachment list may arrive either as an object list or
 * as JSON text in attachmentListStr. getAttachmentList turns the text into the list the first time
 * it is asked, and the result stays cached in the field afterwards.
 */
package com.elnoren.mobile.editor.bean;

import app.attachment.editor.AttachmentListToken;

import android.os.Parcel;
import android.os.Parcelable;
import app.attachment.editor.EditorDataCreator;
import com.elnoren.mobile.attachment.Attachment;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * EditorData bean, filled from the server JSON and passed between screens.
 */
public class EditorData implements Parcelable, Serializable {

    /**
     * This has to change whenever the serialized fields change in an incompatible way, or streams
     * written earlier will fail to read.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<EditorData> CREATOR = new EditorDataCreator();

    private String content;
    private ArrayList<String> imgList;
    /**
     * Stays null until it is set, or until getAttachmentList parses attachmentListStr. Once it is
     * non-null, a later setAttachmentListStr is not parsed again.
     */
    private ArrayList<Attachment> attachmentList;
    private String id;
    private String title;
    private String describe;
    private String attachmentListStr;
    private String noteContent;
    private String text;

    public EditorData() {
    }

    /**
     * The reads mirror writeToParcel field for field. The two lists go through readValue, which
     * relies on the class loader of this class to find Attachment, and the casts to ArrayList are
     * unchecked.
     */
    public EditorData(Parcel in) {
        content = in.readString();
        imgList = (ArrayList<String>) in.readValue(getClass().getClassLoader());
        attachmentList = (ArrayList<Attachment>) in.readValue(getClass().getClassLoader());
        id = in.readString();
        title = in.readString();
        describe = in.readString();
        attachmentListStr = in.readString();
        noteContent = in.readString();
        text = in.readString();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

    /** Read from the stored JSON (attachmentListStr) when the list itself was not handed in. */
    public ArrayList<Attachment> getAttachmentList() {
        // Parsing happens only when no list is held and the text is non-empty. So a null or ""
        // string leaves the result null. A list already set by setAttachmentList always wins over
        // the text.
        if (attachmentList == null && attachmentListStr != null && !attachmentListStr.isEmpty()) {
            attachmentList = new com.google.gson.Gson().fromJson(attachmentListStr, new AttachmentListToken(this).getType());
        }
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getAttachmentListStr() {
        return attachmentListStr;
    }

    public void setAttachmentListStr(String attachmentListStr) {
        this.attachmentListStr = attachmentListStr;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeValue(imgList);
        // This writes the field rather than the getter, so a list that was never parsed goes out
        // as null. The JSON text is written further down, and the receiver parses it on its first
        // getAttachmentList call.
        dest.writeValue(attachmentList);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(describe);
        dest.writeString(attachmentListStr);
        dest.writeString(noteContent);
        dest.writeString(text);
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
