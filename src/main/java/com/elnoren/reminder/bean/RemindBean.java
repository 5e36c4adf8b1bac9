package com.elnoren.reminder.bean;

import java.io.Serializable;

/**
 * RemindBean bean, filled from the server JSON and passed between screens.
 */
public class RemindBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private long createTime;
    private int remindTime;
    private long happenTime;
    private String remindContent;
    private int needNoti;
    private String noteJsonString;

    public RemindBean() {
    }

    public RemindBean(int id, long createTime, long happenTime, int remindTime, String remindContent, int needNoti) {
        this.id = id;
        this.createTime = createTime;
        this.happenTime = happenTime;
        this.remindTime = remindTime;
        this.remindContent = remindContent;
        this.needNoti = needNoti;
    }

    public int getId() {
        return id;
    }

    public int getRemindTime() {
        return remindTime;
    }

    public long getHappenTime() {
        return happenTime;
    }

    public String getRemindContent() {
        return remindContent;
    }

    public int getNeedNoti() {
        return needNoti;
    }

    public String getNoteJsonString() {
        return noteJsonString;
    }
}
