/*
 * Bundles an account's own login with two ServerInfo objects, one per direction. It can be
 * Serializable because ServerInfo is too.
 */
package com.elnoren.email.bean;

import java.io.Serializable;

/**
 * A mail account of the user: its uid (AccountTable), login name and password, with the incoming
 * (IMAP) and outgoing (SMTP) server settings.
 */
public class User implements Serializable {

    private int uid;
    private String loginName;
    private String password;
    /**
     * These are separate from the loginName and password inside each ServerInfo. Setting one does
     * not change the others.
     */
    private ServerInfo imapInfo;
    /**
     * Null until set, so a User built without server settings returns null from getIMAPInfo and
     * getSTMPInfo.
     */
    private ServerInfo stmpInfo;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ServerInfo getIMAPInfo() {
        return imapInfo;
    }

    public void setIMAPInfo(ServerInfo imapInfo) {
        this.imapInfo = imapInfo;
    }

    public ServerInfo getSTMPInfo() {
        return stmpInfo;
    }

    public void setSTMPInfo(ServerInfo stmpInfo) {
        this.stmpInfo = stmpInfo;
    }
}
