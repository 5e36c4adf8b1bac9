/*
 * Read-only praise record filled by binding, except isRead, whose setter lets a screen change the
 * read state after loading. Which praised-object field is set depends on resourceType, and the
 * others stay null, so callers must branch on resourceType before reading them.
 */
package com.elnoren.mobile.group.bean;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.NoteBook;

/**
 * One "praised you" record of the praise list, filled from the server JSON: who praised, when,
 * and the praised topic, note, notice or special (or a reply to one), picked by resourceType.
 */
public class PariseItem {

    private String id;
    /**
     * Decides which of the topic, note, notice or special fields, or their reply, holds the
     * praised item; the values are not defined in this class.
     */
    private int resourceType;
    /**
     * An int flag, not a boolean; setIsRead is the only mutator in the class.
     */
    private int isRead;
    /**
     * Stored as a long as received; nothing here converts it or checks its unit.
     */
    private long createTime;
    private String desc;
    private String praiserName;
    private String praiserPic;
    private String praiserPuid;
    private Group circle;
    private NoteBook notebook;
    private PariseTopic topic;
    private PariseTopicReply topicReply;
    private PariseNote note;
    private PariseNoteReply noteReply;
    private PariseNotice notice;
    private PariseNoticeReply noticeReply;
    private PariseSpecial special;
    private PariseSpecialReply specialReply;

    public String getId() {
        return id;
    }

    public int getResourceType() {
        return resourceType;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getPraiserName() {
        return praiserName;
    }

    public String getPraiserPic() {
        return praiserPic;
    }

    public String getPraiserPuid() {
        return praiserPuid;
    }

    public Group getCircle() {
        return circle;
    }

    public NoteBook getNotebook() {
        return notebook;
    }

    public PariseTopic getTopic() {
        return topic;
    }

    public PariseTopicReply getTopicReply() {
        return topicReply;
    }

    public PariseNote getNote() {
        return note;
    }

    public PariseNoteReply getNoteReply() {
        return noteReply;
    }

    public PariseNotice getNotice() {
        return notice;
    }

    public PariseNoticeReply getNoticeReply() {
        return noticeReply;
    }

    public PariseSpecial getSpecial() {
        return special;
    }

    public PariseSpecialReply getSpecialReply() {
        return specialReply;
    }
}
