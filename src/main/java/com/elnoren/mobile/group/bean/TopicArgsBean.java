package com.elnoren.mobile.group.bean;

import com.elnoren.mobile.group.TopicFolder;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * TopicArgsBean bean, filled from the server JSON and passed between screens.
 */
public class TopicArgsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean replyMode;
    private int extraFrom;
    private ArrayList<TopicFolder> folderlist;
    private TopicFolder folder;
    private String classId;
    private long activeId;
    private String courseId;
    private int missionStatus;
    private boolean showFrom;
    private int from;

    public TopicArgsBean() {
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
}
