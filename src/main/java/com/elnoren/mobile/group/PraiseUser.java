/*
 * Describes one user in a praise list: uid, photo, name, school name, insert time, puid and fid.
 * It is Serializable only, not Parcelable, so it goes into intents and bundles as a Serializable.
 */
package com.elnoren.mobile.group;

import java.io.Serializable;

/**
 * PraiseUser bean, filled from the server JSON and passed between screens.
 */
public class PraiseUser implements Serializable {

    /**
     * Kept fixed so serialized instances read back after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private int uid;
    private String uphoto;
    private String uname;
    private String schoolName;
    private long insertTime;
    private String puid;
    private int fid;

    public PraiseUser() {
    }

    public int getUid() {
        return uid;
    }

    public String getUphoto() {
        return uphoto;
    }

    public String getUname() {
        return uname;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public String getPuid() {
        return puid;
    }

    /**
     * fid can be set but has no getter in this class.
     */
    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUphoto(String uphoto) {
        this.uphoto = uphoto;
    }
}
