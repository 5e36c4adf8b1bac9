/*
 * Holds one row of account binding, with plain getters and setters for each column.
 */
package com.elnoren.email.bean;

/**
 * A mail account bound to a study account: one row of AccountBindTable (studyUid, uid of the
 * mail account, its login name, and the isDelete / isCurrent flags, 1 for set).
 */
public class AccountBind {

    private String studyUid;
    private int uid;
    private String loginName;
    /**
     * getDelete and getCurrent return the raw int flag rather than a boolean.
     */
    private int isDelete;
    private int isCurrent;

    public String getStudyUid() {
        return studyUid;
    }

    public void setStudyUid(String studyUid) {
        this.studyUid = studyUid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public int getDelete() {
        return isDelete;
    }

    public void setDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getCurrent() {
        return isCurrent;
    }

    public void setCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }
}
