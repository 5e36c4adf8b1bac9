/*
 * Holds a topic's long id, title and author, read-only. The id is a long, unlike the int id of
 * Circle.
 */
package com.elnoren.mobile.attention.model;

/**
 * The topic an action of the feed posted or replied to, with its author.
 */
public class Topic {

    private long id;
    private String title;
    private Creater creater;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Creater getCreater() {
        return creater;
    }
}
