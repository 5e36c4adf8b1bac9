/*
 * Plain serializable record of one OPDS library, filled through its setters and passed whole
 * between screens; BookStoreCategoryActivity reads it from the "lib" extra and shows its title.
 */
package com.fanzhou.bookstore.document;

import java.io.Serializable;

/**
 * A stored OPDS library (site): its title, the main (initial) URL, the uuid made from that URL,
 * the summary and search URL the site reports, and its place in the list.
 */
public class OpdsLibraryInfo implements Serializable {

    /**
     * Fixed so that stored or passed copies still deserialize after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String uuid;
    private String title;
    private String mainUrl;
    private String summary;
    private String searchUrl;
    /**
     * A plain int that defaults to 0; nothing here sorts by it.
     */
    private int order;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
