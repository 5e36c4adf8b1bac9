/*
 * Holds one queued retry of a failed mail operation as plain fields, read and written through
 * getters and setters with no checks. The message is named by both msgUid and msgId. The operation
 * is named by type and optType, with up to two string parameters. optCount, failTime and
 * lastOptTime record its retry history.
 */
package com.elnoren.email.bean;


/**
 * A mail operation that failed on the server and waits to be tried again.
 */
public class FailedQueueInfo {

    private String msgUid;
    private String msgId;
    private int type;
    /**
     * FailedOptionType lists the values for this field: 1 delete, 2 move, 3 read, 4 star. The
     * default 0 matches none of them.
     */
    private int optType;
    private String optParam1;
    private String optParam2;
    /**
     * Starts at 0, and nothing in this class raises it, so whatever retries the operation has to
     * update it through setOptCount.
     */
    private int optCount;
    private int isHasAttach;
    private long failTime;
    private long lastOptTime;

    public FailedQueueInfo() {
    }

    public String getMsgUid() {
        return msgUid;
    }

    public void setMsgUid(String msgUid) {
        this.msgUid = msgUid;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public String getOptParam1() {
        return optParam1;
    }

    public void setOptParam1(String optParam1) {
        this.optParam1 = optParam1;
    }

    public String getOptParam2() {
        return optParam2;
    }

    public void setOptParam2(String optParam2) {
        this.optParam2 = optParam2;
    }

    public int getOptCount() {
        return optCount;
    }

    public void setOptCount(int optCount) {
        this.optCount = optCount;
    }

    public int getIsHasAttach() {
        return isHasAttach;
    }

    public void setIsHasAttach(int isHasAttach) {
        this.isHasAttach = isHasAttach;
    }

    public long getFailTime() {
        return failTime;
    }

    public void setFailTime(long failTime) {
        this.failTime = failTime;
    }

    public long getLastOptTime() {
        return lastOptTime;
    }

    public void setLastOptTime(long lastOptTime) {
        this.lastOptTime = lastOptTime;
    }
}
