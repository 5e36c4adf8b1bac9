package com.elnoren.mobile.mobileoa.schedule;

import java.io.Serializable;

/**
 * A to-do as the schedule server sends and takes it: the local item as JSON in content, with its
 * server id, local cid, finished flag and what was done to it (doType; isDeleted from the server).
 */
public class ServerScheduleData implements Serializable {
    /**
     * Server id. cId is the device's row id, so a single object links the server copy and the
     * local copy.
     */
    private int id;
    private int cId;
    private String content;
    private int isFinished;
    /**
     * The same kind of client code that the action bodies carry, kept here per to-do.
     */
    private int clientSource;
    private int doType;
    private int isDeleted;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public int getClientSource() {
        return clientSource;
    }

    public void setClientSource(int clientSource) {
        this.clientSource = clientSource;
    }

    public int getDoType() {
        return doType;
    }

    public void setDoType(int doType) {
        this.doType = doType;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }
}
