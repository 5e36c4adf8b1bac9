/*
 * Carries one saved channel item through a Parcel: its own id, the channel's siteId, title, link,
 * description, cover, author and a numeric publication time. Seven strings are followed by one
 * long, and the Parcel constructor reads them back in that order. A new field must be added to
 * both methods at the same position.
 */
package com.elnoren.mobile.rss;

import android.os.Parcel;
import android.os.Parcelable;

import rss.task.RssSiteInfoCreator;

/**
 * One stored article of a channel (site) for reading offline, as the channel item it was saved from; parcelled in field order.
 */
public class RssSiteInfo implements Parcelable {

    public static final Parcelable.Creator<RssSiteInfo> CREATOR = new RssSiteInfoCreator();

    /**
     * The item's own id, separate from siteId, which names the channel the item came from.
     */
    private String id;
    private String siteId;
    private String title;
    private String link;
    private String description;
    private String cover;
    private String author;
    /**
     * A number rather than text. It is written with writeLong and read with readLong, both in the
     * last position, and the two must stay in step.
     */
    private long pubDate;

    public RssSiteInfo() {
    }

    public RssSiteInfo(Parcel in) {
        id = in.readString();
        siteId = in.readString();
        title = in.readString();
        link = in.readString();
        description = in.readString();
        cover = in.readString();
        author = in.readString();
        pubDate = in.readLong();
    }

    /**
     * Writes in the exact order the Parcel constructor reads; flags are not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(siteId);
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(description);
        dest.writeString(cover);
        dest.writeString(author);
        dest.writeLong(pubDate);
    }

    @Override
    public int describeContents() {
        return 0;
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
