/*
 * Plain holder, not Parcelable, for a page of TalentData and the paging counters; list stays null
 * until setList is called, so an unset page has no list rather than an empty one.
 */
package com.elnoren.mobile.resource;

import java.util.List;

/**
 * One page of talents as the server sends it: the page number and how many pages there are.
 */
public class TalentDataList {
    private int page;
    private int pageCount;
    private List<TalentData> list;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<TalentData> getList() {
        return list;
    }

    public void setList(List<TalentData> list) {
        this.list = list;
    }
}
