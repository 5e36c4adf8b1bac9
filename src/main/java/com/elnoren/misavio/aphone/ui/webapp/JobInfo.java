/*
 * Plain data holder with no logic: its public fields may be set directly, and each getter returns
 * its field unchanged.
 */
package com.elnoren.misavio.aphone.ui.webapp;

/**
 * The course job a book is read for ("jobInfor" of the page's read-book call): its id, the token
 * that reports it done, and whether it is already passed.
 */
public class JobInfo {

    public String jobid;
    public String jtoken;
    public boolean isPass;

    public String getJobid() {
        return jobid;
    }

    public String getJtoken() {
        return jtoken;
    }

    public boolean isPass() {
        return isPass;
    }
}
