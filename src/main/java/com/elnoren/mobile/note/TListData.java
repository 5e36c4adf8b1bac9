/*
 * Holds one page of a person-list reply: a success flag and message, a list of contacts, a total
 * count and a count of other readers.
 */
package com.elnoren.mobile.note;

import com.elnoren.study.contacts.ContactPersonInfo;
import java.io.Serializable;
import java.util.List;

/**
 * TListData bean, filled from the server JSON and passed between screens.
 */
public class TListData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean result;
    private String msg;
    /**
     * A number separate from list, so it need not equal getList().size().
     */
    private int allCount;
    private List<ContactPersonInfo> list;
    private int otherReadersCount;

    public TListData() {
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getAllCount() {
        return allCount;
    }

    public List<ContactPersonInfo> getList() {
        return list;
    }

    public int getOtherReadersCount() {
        return otherReadersCount;
    }
}
