/*
 * Keeps picked receivers as an ArrayList in insertion order. addItem appends without a duplicate
 * check; SelPersonInfo.addItem runs a contains check before it calls this method.
 */
package com.elnoren.study.contacts;

import com.elnoren.mobile.notify.bean.SelReceiverInfo;

import java.util.ArrayList;

/**
 * The picked receivers of a SelPersonInfo in the order they were picked.
 */
public class SelDataInfo extends ArrayList<SelReceiverInfo> {

    private static final long serialVersionUID = 1L;

    /** Adds a picked receiver after those picked before it. */
    public void addItem(SelReceiverInfo info) {
        add(info);
    }
}
