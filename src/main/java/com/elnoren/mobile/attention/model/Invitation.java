/*
 * Read-only holder of a reply's text, its author and the reply it answers. With no setters,
 * creater and replyTo stay null unless filled from data.
 */
package com.elnoren.mobile.attention.model;

/**
 * A reply (comment) named in an action of the feed, with its author and the reply it answers.
 */
public class Invitation {

    private String content;
    private Creater creater;
    private ReplyTo replyTo;

    public String getContent() {
        return content;
    }

    public Creater getCreater() {
        return creater;
    }

    public ReplyTo getReplyTo() {
        return replyTo;
    }
}
