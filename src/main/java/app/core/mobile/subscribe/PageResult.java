/*
 * Adds one untyped item list to the inherited PagingState. The wildcard carries no element type,
 * so readers must know what the page holds.
 */
package app.core.mobile.subscribe;

import java.util.List;

import rss.task.PagingState;

/**
 * One loaded page of a channel list: its paging (a page count of -1 marks a failed load) and the
 * page's items.
 */
public class PageResult extends PagingState {

    private List<?> data;

    public List<?> getData() {
        return data;
    }

    public void setData(List<?> data) {
        this.data = data;
    }
}
