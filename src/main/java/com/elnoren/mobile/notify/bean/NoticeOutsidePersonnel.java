/*
 * Serializable page of external contacts: a list of ContactPersonInfo plus lastPage, lastValue and
 * pageSize, read and written only through plain getters and setters.
 */
package com.elnoren.mobile.notify.bean;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 外部人员
 */
public class NoticeOutsidePersonnel implements Serializable {
    public int lastPage;
    public int lastValue;
    /**
     * Stays null until set, because this class never creates the list itself.
     */
    public ArrayList<ContactPersonInfo> list;
    public int pageSize;

    public int getLastPage() {
        return lastPage;
    }

    public int getLastValue() {
        return lastValue;
    }

    public ArrayList<ContactPersonInfo> getList() {
        return list;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public void setLastValue(int lastValue) {
        this.lastValue = lastValue;
    }

    public void setList(ArrayList<ContactPersonInfo> list) {
        this.list = list;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
