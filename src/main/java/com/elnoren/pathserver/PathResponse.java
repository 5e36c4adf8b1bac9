/*
 * A Serializable record of the path server's answer about one book, passed by PathRequestActivity
 * as the response and resdata extras. The descriptive fields have getters and setters. serverAuth,
 * SSRand, userAccount, bookUrl and SSCT have only setters, and pageInfo is a public map with no
 * accessors.
 */
package com.elnoren.pathserver;

import java.io.Serializable;
import java.util.HashMap;

/**
 * PathResponse bean, filled from the server JSON and passed between screens.
 */
public class PathResponse implements Serializable {

    /**
     * Pinned so that added methods don't change the id and stop copies serialized earlier from
     * being read.
     */
    private static final long serialVersionUID = 1L;

    private String bookName;
    private String author;
    private String SSId;
    private String publisher;
    private String publishDate;
    /**
     * Page counts are ints and default to 0 when never set.
     */
    private int pages;
    private String mediaType;
    private String pdzUrl;
    private int startPage;
    /**
     * Declared as HashMap, which is Serializable, so the map travels with the object; it stays
     * null unless some caller assigns it.
     */
    public HashMap<Integer,Integer> pageInfo;
    /**
     * The class has no getter for these fields, but they still travel whenever the object is
     * serialized.
     */
    private String serverAuth;
    private String SSRand;
    private int userAccount;
    private String bookUrl;
    private String SSCT;

    public PathResponse() {
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthor() {
        return author;
    }

    public String getSSId() {
        return SSId;
    }

    public void setSSId(String SSId) {
        this.SSId = SSId;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public int getPages() {
        return pages;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getPdzUrl() {
        return pdzUrl;
    }

    public int getStartPage() {
        return startPage;
    }

    public void setServerAuth(String serverAuth) {
        this.serverAuth = serverAuth;
    }

    public void setSSRand(String SSRand) {
        this.SSRand = SSRand;
    }

    public void setUserAccount(int userAccount) {
        this.userAccount = userAccount;
    }

    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public void setSSCT(String SSCT) {
        this.SSCT = SSCT;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPdzUrl(String pdzUrl) {
        this.pdzUrl = pdzUrl;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }
}
