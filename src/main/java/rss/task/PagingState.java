/*
 * Mutable paging record holding a total item count, the current page, the number of pages, a page
 * size and a token. It only holds values: nothing here keeps pageCount consistent with count and
 * size, so callers set each field themselves.
 */
package rss.task;

public class PagingState {
    public int count = 0;
    public int page = 0;
    public int pageCount = 0;
    public int size = 0;
    public String token;

    public int getCount() {
        return count;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
