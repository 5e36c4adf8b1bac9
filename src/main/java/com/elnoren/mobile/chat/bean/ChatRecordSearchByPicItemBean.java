/*
 * Holds one cell of the picture search of chat records, with the fields each kind of cell uses. A
 * label cell carries dateText; a picture cell carries the message, its time, and either a
 * TopicImage or a video Attachment. Lists of these beans sort through compareTo on time alone.
 */
package com.elnoren.mobile.chat.bean;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.TopicImage;
import com.hyphenate.chat.EMMessage;

/**
 * One cell of the chat record search by picture: a month label, an image message or a video
 * message. Sorted newest first by message time.
 */
public class ChatRecordSearchByPicItemBean implements Comparable<ChatRecordSearchByPicItemBean> {

    public enum ItemType {
        TYPE_LABEL, TYPE_PIC
    }

    /**
     * Defaults to TYPE_PIC, so a label cell must be switched with setItemType(TYPE_LABEL) or it is
     * treated as a picture.
     */
    private ItemType itemType = ItemType.TYPE_PIC;
    private String dateText;
    private EMMessage message;
    private long time;
    private TopicImage topicImage;
    private Attachment videoAttachment;

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public EMMessage getMessage() {
        return message;
    }

    public void setMessage(EMMessage message) {
        this.message = message;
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

    public TopicImage getTopicImage() {
        return topicImage;
    }

    public void setTopicImage(TopicImage topicImage) {
        this.topicImage = topicImage;
    }

    /** The picture shown for an image message. */
    public TopicImage getImageAttachment() {
        // Returns the same object as getTopicImage, and setTopicImage is the only way to set it.
        return topicImage;
    }

    public Attachment getVideoAttachment() {
        return videoAttachment;
    }

    public void setVideoAttachment(Attachment videoAttachment) {
        this.videoAttachment = videoAttachment;
    }

    @Override
    public int compareTo(ChatRecordSearchByPicItemBean other) {
        // The arguments are swapped to sort in descending order. For times 100 and 200, the 100
        // item compares as 1 and goes after the 200 item; equal times give 0.
        return Long.compare(other.time, time);
    }
}
