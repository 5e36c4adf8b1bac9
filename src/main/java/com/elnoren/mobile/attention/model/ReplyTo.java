/*
 * Holds the author uid, name and text of the reply being answered, read-only. The author is kept
 * inline here rather than as a Creater.
 */
package com.elnoren.mobile.attention.model;

/**
 * The reply that a comment of the feed answers: who wrote it and what it says.
 */
public class ReplyTo {

    private int uid;
    private String uname;
    private String content;

    public int getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getContent() {
        return content;
    }
}
