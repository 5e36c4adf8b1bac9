/*
 * Carries a single activity id, readable only through its getter.
 */
package com.elnoren.mobile.group.bean;

/**
 * One read activity: its id is matched with the aid of an activity topic's mission attachment.
 */
public class ActiveDetailBean {
    private int activeId;

    public int getActiveId() {
        return activeId;
    }
}
