/*
 * Plain holder for one saved article, kept as public fields with matching accessors. Nothing here
 * is Parcelable or Serializable, so it cannot be passed in an Intent as it is. Every value is
 * stored exactly as given.
 */
package com.fanzhou.document;

/**
 * A saved (favourite) article: its news id, title, link, resource type, and the cover, body and
 * publish text filled in when it is stored.
 */
public class RssFavoriteInfo {
    public String newsId;
    public String title;
    public String detailUrl;
    /**
     * A bare int; no values for it are defined here.
     */
    public int resourceType;
    public String cover;
    public String article;
    /**
     * Kept as text and never parsed into a date here.
     */
    public String pubData;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getPubData() {
        return pubData;
    }

    public void setPubData(String pubData) {
        this.pubData = pubData;
    }
}
