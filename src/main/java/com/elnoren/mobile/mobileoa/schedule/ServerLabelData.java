/*
 * A plain Serializable bean that PushLabelActionParm carries in its labels list. Being
 * Serializable is what lets that list go through Parcel.writeList. It holds no logic, and every
 * int field defaults to 0.
 */
package com.elnoren.mobile.mobileoa.schedule;

import java.io.Serializable;

/**
 * A to-do label as the schedule server sends and takes it: the local label as JSON in content,
 * with its server id, local cid, name and what was done to it.
 */
public class ServerLabelData implements Serializable {
    /**
     * Server id. With cId, the device's id, a single object links both copies of the label.
     */
    private int id;
    private int cId;
    private String content;
    private String labelName;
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

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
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
