/*
 * Holds an author's int uid and display name. Unlike the other feed types, it has setters, so it
 * can be built in code as well as filled from data.
 */
package com.elnoren.mobile.attention.model;

/**
 * The author named in an action of the feed: a topic's, a reply's or a note's creator.
 */
public class Creater {

    private int uid;
    private String uname;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
