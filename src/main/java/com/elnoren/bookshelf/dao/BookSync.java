/*
 * Plain holder for one shelf change. It has no logic; the values are kept exactly as set, and
 * operate and source are not checked against the values listed below.
 */
package com.elnoren.bookshelf.dao;

/**
 * One shelf change to send to the server: the account, the book key, the operation (1 add,
 * 0 remove), the book source and the book's JSON.
 */
public class BookSync {

    private String uid;
    private String key;
    /**
     * Kept as the caller sets it; nothing here limits it to 1 or 0.
     */
    private int operate;
    private int source;
    /**
     * The book as a JSON string, stored unparsed.
     */
    private String content;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
