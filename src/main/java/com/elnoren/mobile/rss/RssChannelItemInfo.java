/*
 * Serializable record of one channel article; RssDownloadService's worker reads its id, title,
 * link and cover to build an offline copy.
 */
package com.elnoren.mobile.rss;

import java.io.Serializable;

/**
 * RssChannelItemInfo bean: one article of a channel, filled from the server JSON or the local
 * store and shown in the channel's content list.
 */
public class RssChannelItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Also used as the article's news id, and so as the name of its saved offline file.
     */
    private String id;
    /**
     * May arrive null; the download worker then fills in the id of the channel it fetched.
     */
    private String siteId;
    private String title;
    /**
     * A null or empty link means no article content is fetched for this item during offline
     * download.
     */
    private String link;
    private String description;
    private String cover;
    private String author;
    private long pubDate;

    public RssChannelItemInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getPubDate() {
        return pubDate;
    }

    public void setPubDate(long pubDate) {
        this.pubDate = pubDate;
    }
}
