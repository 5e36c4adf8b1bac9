/*
 * Holds one image attached to a reminder, with remindId tying it to that reminder, and is
 * Serializable so it can be passed whole.
 */
package com.elnoren.reminder.bean;

import java.io.Serializable;

/**
 * An image attached to a reminder: the copy on the device and, once uploaded, its address.
 */
public class AttImage implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private int remindId;
    private String localUrl;
    /**
     * Both locations are plain strings and may be null until set.
     */
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRemindId() {
        return remindId;
    }

    public void setRemindId(int remindId) {
        this.remindId = remindId;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
