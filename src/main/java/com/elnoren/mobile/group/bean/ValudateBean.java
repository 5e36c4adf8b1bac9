/*
 * Serializable page holder with getters only. Both lists start as empty ArrayLists, so a page with
 * no entries reads as empty rather than null unless binding replaces them; the category list field
 * is named cataList.
 */
package com.elnoren.mobile.group.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the validate / follow message list: the messages, their categories, the paging and the
 * count of unread follow messages; field names are the JSON names.
 */
public class ValudateBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int page;
    private int pageCount;
    private int newFollowMsgCount;
    /**
     * Declared as ArrayList instances so serialization works, provided the element types are
     * serializable too.
     */
    private List<CommentValudateBean> list = new ArrayList<>();
    private List<CateBean> cataList = new ArrayList<>();

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getNewFollowMsgCount() {
        return newFollowMsgCount;
    }

    public List<CommentValudateBean> getList() {
        return list;
    }

    public List<CateBean> getCataList() {
        return cataList;
    }
}
