/*
 * A generic container for one page of a class member list, with a getter and setter for each
 * value. It has no logic of its own: page, pageCount and allCount are plain ints, and
 * lastClazzPersonId and list are stored as given.
 */
package com.elnoren.misavio.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a class's members as the class server sends it: the members, the page number, the
 * number of pages, the number of members in all and the id of the last member, the cursor of the
 * next page.
 */
public class ClassStudentListData<T> {

    private int page;
    private int pageCount;
    private int allCount;
    private String lastClazzPersonId;
    /**
     * Starts as an empty list, so getList is not null until setList is called with null.
     */
    private List<T> list = new ArrayList<>();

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

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public String getLastClazzPersonId() {
        return lastClazzPersonId;
    }

    public void setLastClazzPersonId(String lastClazzPersonId) {
        this.lastClazzPersonId = lastClazzPersonId;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
