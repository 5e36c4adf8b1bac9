/*
 * Mutable pair of a page number and an offset; the no-argument constructor leaves both at 0.
 */
package app.reader.epub.ui;

public class PagePosition {
    public int page;
    public int offset;

    public int getPage() {
        return page;
    }

    public int getOffset() {
        return offset;
    }

    public PagePosition() {

    }

    public PagePosition(int page, int offset) {
        this.page = page;
        this.offset = offset;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
