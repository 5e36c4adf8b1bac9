/*
 * Holds one validation message as received. Only status and isread have setters, so these are the
 * only fields that can be changed after construction; the rest are read through getters.
 */
package com.elnoren.mobile.group.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A validation (join or friend request) message, as the server lists it; field names are the JSON names.
 */
public class CommentValudateBean implements Serializable {

    /**
     * Fixed version id, so a serialized copy still matches the class as long as its fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private int sender;
    private int status;
    private String gid;
    private String gname;
    private int cataid;
    private int msgtype;
    private int isread;
    /**
     * getLogos returns this same list object, so changes made through it show here.
     */
    private List<String> logos;
    private int ischeck;

    public CommentValudateBean() {
    }

    public int getId() {
        return id;
    }

    public int getSender() {
        return sender;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGid() {
        return gid;
    }

    public String getGname() {
        return gname;
    }

    public int getCataid() {
        return cataid;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public List<String> getLogos() {
        return logos;
    }

    public int getIscheck() {
        return ischeck;
    }
}
