/*
 * Adds no fields or methods to TList and only fixes the generic type for topic pages.
 */
package com.elnoren.mobile.group;

import com.fanzhou.to.TList;

/**
 * TTopicList bean, filled from the server JSON and passed between screens: one page of a topic or
 * reply list (its items, page, page count and total).
 */
public class TTopicList<T> extends TList<T> {

    private static final long serialVersionUID = 1L;

    public TTopicList() {
    }
}
