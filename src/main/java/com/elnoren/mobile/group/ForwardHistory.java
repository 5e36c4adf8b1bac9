/*
 * Holds one forward-history entry: top and target-type flags, fields for several kinds of target
 * (a Group, a NoteBook, a ConversationInfo and a folder Resource), a raw json string, and id,
 * user, order-number and update-time values. It moves both as a Parcel and through Java
 * serialization. writeToParcel writes eleven values in a fixed order and the Parcel constructor
 * reads them back in that order. Object fields go through writeValue and readValue, so each of
 * them may be null.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;
import app.group.reply.ForwardHistoryCreator;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.resource.Resource;
import java.io.Serializable;

/**
 * ForwardHistory bean, filled from the server JSON and passed between screens.
 */
public class ForwardHistory implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ForwardHistory> CREATOR = new ForwardHistoryCreator();

    private int topSign;
    private int targetType;
    private Group group;
    private String json;
    private NoteBook noteBook;
    private ConversationInfo conversationInfo;
    /** Built from json when first shown (ForwardHistoryAdapter); not kept when serialized. */
    private transient Resource folder;
    private String id;
    private String userId;
    private String orderNumber;
    /**
     * The last value in the Parcel. A new field must be added at the same place in both
     * writeToParcel and the Parcel constructor, or every read after it shifts.
     */
    private long updateTime;

    public ForwardHistory() {
    }

    public ForwardHistory(Parcel in) {
        topSign = in.readInt();
        targetType = in.readInt();
        // readValue reads the type tag that writeValue wrote and then the object, using this
        // class's loader to find Parcelable classes. A null field was written with a null tag and
        // reads back as null. Each cast must match the type written into the same slot.
        group = (Group) in.readValue(getClass().getClassLoader());
        json = in.readString();
        noteBook = (NoteBook) in.readValue(getClass().getClassLoader());
        conversationInfo = (ConversationInfo) in.readValue(getClass().getClassLoader());
        // transient affects only Java serialization: folder is still written and read here through
        // the Parcel. It therefore survives a Parcel round trip but comes back null after Java
        // deserialization.
        folder = (Resource) in.readValue(getClass().getClassLoader());
        id = in.readString();
        userId = in.readString();
        orderNumber = in.readString();
        updateTime = in.readLong();
    }

    public int getTopSign() {
        return topSign;
    }

    public void setTopSign(int topSign) {
        this.topSign = topSign;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public NoteBook getNoteBook() {
        return noteBook;
    }

    public void setNoteBook(NoteBook noteBook) {
        this.noteBook = noteBook;
    }

    public ConversationInfo getConversationInfo() {
        return conversationInfo;
    }

    public Resource getFolder() {
        return folder;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(topSign);
        dest.writeInt(targetType);
        dest.writeValue(group);
        dest.writeString(json);
        dest.writeValue(noteBook);
        dest.writeValue(conversationInfo);
        dest.writeValue(folder);
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(orderNumber);
        dest.writeLong(updateTime);
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setConversationInfo(ConversationInfo conversationInfo) {
        this.conversationInfo = conversationInfo;
    }

    public void setFolder(Resource folder) {
        this.folder = folder;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
