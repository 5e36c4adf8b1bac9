/*
 * Holds one page of a list answer: the items plus the counts and positions used for paging.
 * lastPage and lastValue can be read but not set here, and pageSize can be set but not read.
 */
package com.fanzhou.to;

import java.io.Serializable;
import java.util.List;

/**
 * TList bean, filled from the server JSON and passed between screens.
 */
public class TList<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<T> list;
    /**
     * A count separate from list.size(); nothing here keeps the two in step.
     */
    private int allCount;
    private int pageCount;
    private int page;
    private int lastPage;
    /**
     * A String, unlike the int page fields, so a page position can be carried as text.
     */
    private String lastValue;
    private int pageSize;

    public TList() {
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLastPage() {
        return lastPage;
    }

    public String getLastValue() {
        return lastValue;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
