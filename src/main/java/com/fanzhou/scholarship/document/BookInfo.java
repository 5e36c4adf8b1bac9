/*
 * A mutable holder for one recommended item, filled through its setters and read through its
 * getters. It checks nothing and copies nothing: every field starts null and each getter returns
 * exactly what was last set. Unlike the other entries of this package, it is not Parcelable.
 */
package com.fanzhou.scholarship.document;

/**
 * One recommended book, journal or newspaper of a resource channel: its title, author, ISBN or
 * ISSN, publishing period, the id of its kind (dxid, magid or npid) and its cover address.
 */
public class BookInfo {

    private String title;
    private String author;
    private String isbn;
    private String issn;
    private String period;
    /**
     * The code ties the three ids together in no way: any mix may be set, so readers must check
     * which one is non-null.
     */
    private String dxid;
    private String magid;
    private String npid;
    private String cover;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getIssn() {
        return issn;
    }

    public void setIssn(String issn) {
        this.issn = issn;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getDxid() {
        return dxid;
    }

    public void setDxid(String dxid) {
        this.dxid = dxid;
    }

    public String getMagid() {
        return magid;
    }

    public void setMagid(String magid) {
        this.magid = magid;
    }

    public String getNpid() {
        return npid;
    }

    public void setNpid(String npid) {
        this.npid = npid;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
