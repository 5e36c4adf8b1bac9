/*
 * Plain holder of paging numbers with public fields and matching getters and setters. Nothing ties
 * the numbers together, so pageCount is whatever was set and is never worked out from allCount and
 * pageSize.
 */
package app.cover.data.model;

/**
 * The paging figures of one page of open-course results (categories, recommends, play records).
 */
public class CoursePageResult {
    public int allCount;
    public int page;
    public int pageSize;
    public int pageCount;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
