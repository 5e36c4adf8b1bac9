/*
 * Serves as one row in a list that mixes month labels and attachment messages. A row counts as an
 * attachment unless itemType is set to TYPE_LABEL. Rows sort by their time field, newest first,
 * through compareTo. getTime and getTimestamp return that same field.
 */
package com.elnoren.mobile.chat.bean;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.study.contacts.ContactPersonInfo;

/**
 * One row of the chat record search by attachment: either a month label or an attachment message
 * with its sender and time.
 */
public class ChatRecordSearchByAttachmentBean implements Comparable<ChatRecordSearchByAttachmentBean> {

    public enum ItemType {
        TYPE_LABEL, TYPE_ATTACHMENT
    }

    /**
     * Label rows must set TYPE_LABEL explicitly, because every new row starts as an attachment.
     */
    private ItemType itemType = ItemType.TYPE_ATTACHMENT;
    private String label;
    private String sectionTitle;
    private String senderName;
    private ContactPersonInfo sender;
    /**
     * Defaults to 0, so a row with no time set sorts after every row that has a positive time.
     */
    private long time;
    private Attachment attachment;

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public ContactPersonInfo getSender() {
        return sender;
    }

    public void setSender(ContactPersonInfo sender) {
        this.sender = sender;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** The message time that search windows are matched against. */
    public long getTimestamp() {
        return time;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    /** Newer messages come first. */
    @Override
    public int compareTo(ChatRecordSearchByAttachmentBean other) {
        // Compares directly instead of subtracting, because a long difference cast to int could
        // overflow and flip the sign. For example, time 200 against 100 gives -1, so the 200 row
        // comes first; equal times give 0.
        return time == other.time ? 0 : (time > other.time ? -1 : 1);
    }
}
