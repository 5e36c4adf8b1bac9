/*
 * Plain holder for one entry of a book's note list: the book's ssid, the page type and page number
 * of a page that carries notes, and a time value; BookMenuView labels each note row from pageType
 * and pageNo.
 */
package com.elnoren.reader.pdz.bean;

/**
 * 图书笔记目录项：一页上有笔记的书页（书的ssid、页类型、页码、更新时间）。
 */
public class BookNote {
    public String ssid;
    public int pageType;
    public int pageNo;
    public long time;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
