/*
 * A plain mutable record of one message category, filled through setters. It is Serializable
 * because MessageCenterActivity puts it into a fragment's arguments with putSerializable under the
 * key "category". Any field added here must also be serializable.
 */
package com.elnoren.mobile.messagecenter;

import java.io.Serializable;

/**
 * A category of the message center: its id and name, whether reading it needs a login, the unit
 * it belongs to and the paging of the category list it came from.
 */
public class MessageCategory implements Serializable {

    private int id;
    private String name;
    /**
     * Stored as an int flag; it is 0 until set, as are page, pageSize and totalCount.
     */
    private int needLogin;
    private String unitId;
    private int page;
    private int pageSize;
    private int totalCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
