package com.elnoren.reminder.bean;

import java.io.Serializable;

/**
 * RemindBean bean, filled from the server JSON and passed between screens.
 */
public class RemindBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private int remindTime;
    private long happenTime;
    private String remindContent;
    private int needNoti;
    private String noteJsonString;

    public RemindBean() {
    }

    public String getId() {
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
