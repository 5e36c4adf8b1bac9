/*
 * Serializable carrier of the arguments for opening a topic screen. The three-argument constructor
 * sets group, topic and from, and the other fields are filled afterward through setters. Java
 * serialization writes every field, so group, topic, the folders and courseGroupClassItem must be
 * serializable types or sending the bean fails. Fields that are never set keep false, zero or
 * null, and readers must handle those values.
 */
package com.elnoren.mobile.group.bean;

import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * TopicArgsBean bean, filled from the server JSON and passed between screens.
 */
public class TopicArgsBean implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private boolean replyMode;
    private int extraFrom;
    /**
     * An ArrayList and not a List, so the declared field type is itself serializable.
     */
    private ArrayList<TopicFolder> folderlist;
    private TopicFolder folder;
    private String classId;
    /**
     * A long, while msgId and replyId below are ints; each stays zero until set.
     */
    private long activeId;
    private String courseId;
    private int missionStatus;
    private boolean showFrom;
    /**
     * Set by the constructor or by setFrom; extraFrom is a separate value with its own setter.
     */
    private int from;

    private Group group;
    private Topic topic;
    private CourseGroupClassItem courseGroupClassItem;
    private int msgId;
    /**
     * Both are zero unless set, so a zero cannot be told apart from an id that was never given.
     */
    private int replyId;

    public TopicArgsBean() {
    }

    /** Arguments for opening a topic of a group; from tells which screen opens it. */
    public TopicArgsBean(Group group, Topic topic, int from) {
        this.group = group;
        this.topic = topic;
        this.from = from;
    }

    public Group getGroup() {
        return group;
    }

    public Topic getTopic() {
        return topic;
    }

    public int getFrom() {
        return from;
    }

    public void setReplyMode(boolean replyMode) {
        this.replyMode = replyMode;
    }

    public void setExtraFrom(int extraFrom) {
        this.extraFrom = extraFrom;
    }

    public void setFolderlist(ArrayList<TopicFolder> folderlist) {
        this.folderlist = folderlist;
    }

    public void setFolder(TopicFolder folder) {
        this.folder = folder;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setActiveId(long activeId) {
        this.activeId = activeId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setMissionStatus(int missionStatus) {
        this.missionStatus = missionStatus;
    }

    public void setShowFrom(boolean showFrom) {
        this.showFrom = showFrom;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public boolean isReplyMode() {
        return replyMode;
    }

    public int getExtraFrom() {
        return extraFrom;
    }

    public ArrayList<TopicFolder> getFolderlist() {
        return folderlist;
    }

    public TopicFolder getFolder() {
        return folder;
    }

    public String getClassId() {
        return classId;
    }

    public long getActiveId() {
        return activeId;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getMissionStatus() {
        return missionStatus;
    }

    public boolean isShowFrom() {
        return showFrom;
    }

    public void setCourseGroupClassItem(CourseGroupClassItem courseGroupClassItem) {
        this.courseGroupClassItem = courseGroupClassItem;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }
}
