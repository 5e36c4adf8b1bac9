/*
 * Describes one reply-to-me message: the circle and topic it concerns, its reply, message and own
 * ids, read flag, business and reply type, web link, and the note, notice, notebook and special
 * item it may point to. It moves as a Parcelable or through Java serialization. Nested objects go
 * through readParcelable and writeParcelable, special through readValue and writeValue, and the
 * constructor must read the fifteen fields in writeToParcel's order.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import app.group.reply.ReplyMeCreator;
import com.elnoren.mobile.note.NoteBook;
import java.io.Serializable;

/**
 * ReplyMe bean, filled from the server JSON and passed between screens.
 */
public class ReplyMe implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ReplyMe> CREATOR = new ReplyMeCreator();

    private Circle4ReplyMe circle;
    private int replyId;
    private int msgId;
    private String id;
    private Topic4ReplyMe topic;
    private int isRead;
    private int bizType;
    private String webUrl;
    private int replyType;
    private String note;
    private String noteCid;
    private String notice;
    private String noticeId;
    private NoteBook notebook;
    private SubjectReplyMe special;

    public ReplyMe() {
    }

    public ReplyMe(Parcel in) {
        // Each nested parcelable is read with its own class's loader so the class named in the
        // parcel can be found; a null written by writeParcelable reads back as null.
        circle = in.readParcelable(Circle4ReplyMe.class.getClassLoader());
        replyId = in.readInt();
        msgId = in.readInt();
        id = in.readString();
        topic = in.readParcelable(Topic4ReplyMe.class.getClassLoader());
        isRead = in.readInt();
        bizType = in.readInt();
        webUrl = in.readString();
        replyType = in.readInt();
        note = in.readString();
        noteCid = in.readString();
        notice = in.readString();
        noticeId = in.readString();
        notebook = in.readParcelable(NoteBook.class.getClassLoader());
        // writeValue stores a type tag with the object, so readValue needs only a loader, and the
        // cast assumes what was written was a SubjectReplyMe or null.
        special = (SubjectReplyMe) in.readValue(getClass().getClassLoader());
    }

    public Circle4ReplyMe getCircle() {
        return circle;
    }

    public int getReplyId() {
        return replyId;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getId() {
        return id;
    }

    public Topic4ReplyMe getTopic() {
        return topic;
    }

    public int getIsRead() {
        return isRead;
    }

    /**
     * The only setter: apart from unparceling, the read flag is the one field that can change
     * after creation.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getBizType() {
        return bizType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public int getReplyType() {
        return replyType;
    }

    public String getNote() {
        return note;
    }

    public String getNoteCid() {
        return noteCid;
    }

    public String getNotice() {
        return notice;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public NoteBook getNotebook() {
        return notebook;
    }

    public SubjectReplyMe getSpecial() {
        return special;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(circle, flags);
        dest.writeInt(replyId);
        dest.writeInt(msgId);
        dest.writeString(id);
        dest.writeParcelable(topic, flags);
        dest.writeInt(isRead);
        dest.writeInt(bizType);
        dest.writeString(webUrl);
        dest.writeInt(replyType);
        dest.writeString(note);
        dest.writeString(noteCid);
        dest.writeString(notice);
        dest.writeString(noticeId);
        dest.writeParcelable(notebook, flags);
        dest.writeValue(special);
    }
}
