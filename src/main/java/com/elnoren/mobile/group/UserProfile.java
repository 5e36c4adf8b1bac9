/*
 * Holds a user's profile and moves it between screens by Java serialization only. The profile is
 * an invite code and its URL, ids, sex, name, picture, fid, department, rights, contact details
 * with their hide flags, the shield state and the school name.
 */
package com.elnoren.mobile.group;

import java.io.Serializable;

/**
 * UserProfile bean, filled from the server JSON and passed between screens.
 */
public class UserProfile implements Serializable {

    /**
     * A fixed UID keeps older serialized profiles readable when fields are added, and fields
     * missing from the stream read as null or 0.
     */
    private static final long serialVersionUID = 1L;

    private String inviteCode;
    private String inviteCodeUrl;
    private String puid;
    private String uid;
    private int sex;
    private String name;
    private String pic;
    private String fid;
    private String dept;
    private int rights;
    /**
     * email and phone are kept even when the hide flags are set. Any hiding is left to the code
     * that shows them.
     */
    private String email;
    private String phone;
    /**
     * isShield, hiddenPhone and hiddenEmail are int flags, not booleans, so a profile that was
     * never filled reads all three as 0.
     */
    private int isShield;
    private int hiddenPhone;
    private int hiddenEmail;
    private String schoolname;

    public UserProfile() {
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getInviteCodeUrl() {
        return inviteCodeUrl;
    }

    public void setInviteCodeUrl(String inviteCodeUrl) {
        this.inviteCodeUrl = inviteCodeUrl;
    }

    public String getPuid() {
        return puid;
    }

    public String getUid() {
        return uid;
    }

    public int getSex() {
        return sex;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getFid() {
        return fid;
    }

    public String getDept() {
        return dept;
    }

    public int getRights() {
        return rights;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public int getHiddenPhone() {
        return hiddenPhone;
    }

    public int getHiddenEmail() {
        return hiddenEmail;
    }

    public String getSchoolname() {
        return schoolname;
    }
}
