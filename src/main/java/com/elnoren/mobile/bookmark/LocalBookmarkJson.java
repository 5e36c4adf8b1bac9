/*
 * Holds two strings, author and cover, with plain getters and setters and no other logic.
 */
package com.elnoren.mobile.bookmark;

/**
 * The extra information of a course bookmark kept locally, stored as JSON in the bookmark's
 * jsonInfo: the author and the cover of the course.
 */
public class LocalBookmarkJson {

    private String author;
    private String cover;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
