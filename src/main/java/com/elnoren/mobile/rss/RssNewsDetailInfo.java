/*
 * Carries one article's identity, source channel, title, link, type, cover, body text and
 * publication value across a Parcel. The Parcel constructor and writeToParcel are a matched pair:
 * eight values in a fixed order, one int among seven strings. Reordering or retyping a field on
 * one side alone corrupts every field read after it.
 */
package com.elnoren.mobile.rss;

import android.os.Parcel;
import android.os.Parcelable;

import rss.task.RssNewsDetailInfoCreator;

/**
 * One article of a channel with its content, as a download or a favorite keeps it; parcelled in field order.
 */
public class RssNewsDetailInfo implements Parcelable {

    /**
     * Android finds the Creator through this exact field name when unparcelling the type.
     */
    public static final Parcelable.Creator<RssNewsDetailInfo> CREATOR = new RssNewsDetailInfoCreator();

    private String newsId;
    private String siteId;
    private String title;
    private String detailUrl;
    private int resourceType;
    private String cover;
    private String article;
    /**
     * Kept as a string, unlike the long pubDate of RssSiteInfo, so the two types do not share a
     * parcel layout.
     */
    private String pubData;

    public RssNewsDetailInfo() {
    }

    /**
     * resourceType is the only int and sits fifth, so readInt here must line up with writeInt at
     * the same position in writeToParcel.
     */
    public RssNewsDetailInfo(Parcel in) {
        newsId = in.readString();
        siteId = in.readString();
        title = in.readString();
        detailUrl = in.readString();
        resourceType = in.readInt();
        cover = in.readString();
        article = in.readString();
        pubData = in.readString();
    }

    /**
     * flags are not consulted and every field is written whole, article included, so a long body
     * makes the parcel large.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(newsId);
        dest.writeString(siteId);
        dest.writeString(title);
        dest.writeString(detailUrl);
        dest.writeInt(resourceType);
        dest.writeString(cover);
        dest.writeString(article);
        dest.writeString(pubData);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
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
