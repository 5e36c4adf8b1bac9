/*
 * Adds the page's item list to the paging figures of the parent result. The list is raw, so
 * callers cast its items themselves.
 */
package app.mobile.video.bean;

import java.util.List;

/**
 * One page of results: the paging figures and the items of the page.
 */
public class CoursePageResult extends app.cover.data.model.CoursePageResult {

    public List list;

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }
}
