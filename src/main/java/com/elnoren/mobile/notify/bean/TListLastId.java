/*
 * Extends TContactList with one string field, lastValue, so one page carries both its items and
 * its cursor. It adds no logic, and lastValue stays null when the answer lacks it.
 */
package com.elnoren.mobile.notify.bean;

import com.elnoren.study.contacts.bean.TContactList;

import java.io.Serializable;

/**
 * TListLastId bean, filled from the server JSON and passed between screens: one page of items
 * (list) and lastValue, the cursor the next page is asked from.
 */
public class TListLastId<T> extends TContactList<T> implements Serializable {

    /**
     * Fixed so that serialised copies stay readable across builds.
     */
    private static final long serialVersionUID = 1L;

    private String lastValue;

    public TListLastId() {
    }

    public String getLastValue() {
        return lastValue;
    }

    public void setLastValue(String lastValue) {
        this.lastValue = lastValue;
    }
}
