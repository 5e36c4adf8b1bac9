/*
 * A Serializable page of items plus its paging numbers. DataParser.parseList fills it through
 * Gson, which matches JSON keys to these field names.
 */
package com.fanzhou.loader;

import java.io.Serializable;
import java.util.List;

/**
 * ListData bean, filled from the server JSON and passed between screens.
 */
public class ListData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<T> list;
    private int page;
    private int pageCount;
    private int allCount;
    /**
     * Gson matches keys to field names, so these two names must match the reply's keys exactly;
     * they have no setters, so only Gson fills them.
     */
    private long index_updateTime;
    /**
     * Integer rather than int, so it stays null when the key is missing.
     */
    private Integer index_Id;

    public ListData() {
    }

    public List<T> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getAllCount() {
        return allCount;
    }

    public long getIndex_updateTime() {
        return index_updateTime;
    }

    public Integer getIndex_Id() {
        return index_Id;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
