/*
 * Carries one page of a folder listing: the resources, the page number and page count, the folder
 * id in pid, and lastRequestTime for syncing. It is a plain bean: setters store values as given,
 * and nothing checks page against pageCount.
 */
package com.fanzhou.to;

import com.elnoren.mobile.resource.Resource;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a folder listing: the resources, the page and page count, the folder id and the
 * server's last update time used for syncing.
 */
public class ResList implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until setList is called, so a caller must handle a missing list as well as an empty
     * one.
     */
    private List<Resource> list;
    private int page;
    private int pageCount;
    private int pid;
    /**
     * A long, so it can hold a millisecond time value without overflow.
     */
    private long lastRequestTime;

    public List<Resource> getList() {
        return list;
    }

    public void setList(List<Resource> list) {
        this.list = list;
    }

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

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }
}
