/*
 * Mutable holder with a getter and a setter per field and no logic, so it can be filled by binding
 * or by hand. The ids are of mixed types: uid is an int while puid and fid are strings.
 */
package com.elnoren.mobile.group.bean;

/**
 * 打赏用户: one person who rewarded a topic, as the reward list answers it (uid, puid, name,
 * photo, school, sex, fee, dstime the time of the reward).
 */
public class RewardListUserBean {

    private int uid;
    private String puid;
    private String fid;
    private String name;
    private String photo;
    private String schoolName;
    private int sex;
    /**
     * The amount is kept as a String, not a number, so any sum or comparison must parse it first.
     */
    private String fee;
    /**
     * Also a String; no parsing or formatting is applied here.
     */
    private String dstime;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getDstime() {
        return dstime;
    }

    public void setDstime(String dstime) {
        this.dstime = dstime;
    }
}
