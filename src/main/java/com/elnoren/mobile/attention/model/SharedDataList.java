/*
 * Holds one page of SharedData and an allCount set separately. Nothing keeps them in step, so
 * list.size() can differ from allCount, and list stays null rather than empty until set.
 */
package com.elnoren.mobile.attention.model;

import java.util.List;

/**
 * One page of friends' shared data as the server sends it, with the count of all of them.
 */
public class SharedDataList {
    private int allCount;
    private List<SharedData> list;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public List<SharedData> getList() {
        return list;
    }

    public void setList(List<SharedData> list) {
        this.list = list;
    }
}
