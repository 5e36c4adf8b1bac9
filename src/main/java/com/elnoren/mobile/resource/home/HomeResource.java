/*
 * A mutable holder for one cached home resource row, with no logic of its own.
 */
package com.elnoren.mobile.resource.home;

/**
 * A resource as the home course list caches it: its catalogue and key, the resource as JSON,
 * when it was last used, whether it is pinned, its place and how often it was opened.
 */
public class HomeResource {

    /**
     * Plain fields with no checks. Strings start null and numbers start at 0 until set, and every
     * getter returns what its setter last stored.
     */
    private String userId;
    private String cataid;
    private String key;
    /**
     * The resource is kept as JSON text, and nothing here parses or checks it.
     */
    private String resourceJson;
    private long updateTime;
    private int topSign;
    private int orderNumber;
    private int recordCount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCataid() {
        return cataid;
    }

    public void setCataid(String cataid) {
        this.cataid = cataid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getResourceJson() {
        return resourceJson;
    }

    public void setResourceJson(String resourceJson) {
        this.resourceJson = resourceJson;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getTopSign() {
        return topSign;
    }

    public void setTopSign(int topSign) {
        this.topSign = topSign;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }
}
