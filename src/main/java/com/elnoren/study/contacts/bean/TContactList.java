/*
 * Serializable wrapper for one page of items. The list stays null until setList is called, so
 * callers check it before iterating.
 */
package com.elnoren.study.contacts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of contacts in a server reply: the items in list.
 */
public class TContactList<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<T> list;

    public TContactList() {
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
