/*
 * Holds a shared note's cid, title, rootId and author, with no setters. rootId is a long, so it
 * defaults to 0, not -1, when the data leaves it out.
 */
package com.elnoren.mobile.attention.model;

/**
 * A shared note named in an action of the feed; rootId -1 marks the note itself, other values a
 * reply under it.
 */
public class Note {

    private String cid;
    private String title;
    private long rootId;
    private Creater creater;

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public long getRootId() {
        return rootId;
    }

    public Creater getCreater() {
        return creater;
    }
}
