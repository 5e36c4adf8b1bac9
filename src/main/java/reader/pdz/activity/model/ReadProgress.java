/*
 * Mutable holder for a reading position: chapter index, page index, an offset within the page and
 * a text label, set and read through plain accessors with no checks.
 */
package reader.pdz.activity.model;

public class ReadProgress {
    public int chapterIndex;
    public int pageIndex;
    public int pageOffset;
    public String label;

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getLabel() {
        return label;
    }

    public int getPageOffset() {
        return pageOffset;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
