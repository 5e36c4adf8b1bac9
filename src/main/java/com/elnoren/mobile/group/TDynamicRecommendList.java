/*
 * Exposes three getters over fields that have no setters or constructor here. A field that is
 * never assigned stays at its default, null for the lists and 0 for pageCount, so callers must
 * check the lists before use.
 */
package com.elnoren.mobile.group;

import java.io.Serializable;
import java.util.List;

/**
 * The data part of a recommended groups answer: one page of recommendations, the tagged dynamics
 * that go at the top of the list, and how many pages there are.
 */
public class TDynamicRecommendList<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int pageCount;
    private List<T> list;
    private List<DynamicDataInfo> listTag;

    public int getPageCount() {
        return pageCount;
    }

    public List<T> getList() {
        return list;
    }

    public List<DynamicDataInfo> getListTag() {
        return listTag;
    }
}
