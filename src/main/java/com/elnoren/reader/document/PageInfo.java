/*
 * A page's identity is the pair (pageType, pageNo): equals and hashCode ignore both BookPagesInfo
 * fields, so two objects for the same page match as map keys even when their attached layouts
 * differ.
 */
package com.elnoren.reader.document;

/**
 * A page of a book: its page type (cover, contents, text...) and its number within that type.
 */
public class PageInfo {
    public int pageType;
    public int pageNo;
    /** The laid-out page shown at this position (reflowed books). */
    public BookPagesInfo mBookPageInfo;
    /** The reading record to reopen a reflowed book at. */
    public BookPagesInfo bookPagesInfo;

    public PageInfo() {
    }

    public PageInfo(int pageType, int pageNo) {
        this.pageType = pageType;
        this.pageNo = pageNo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PageInfo)) {
            return false;
        }
        PageInfo other = (PageInfo) o;
        return pageType == other.pageType && pageNo == other.pageNo;
    }

    @Override
    public int hashCode() {
        // For example, type 2 page 5 gives 67; other pairs can collide on this value, and equals
        // then tells them apart.
        return pageType * 31 + pageNo;
    }

    @Override
    public String toString() {
        return "PageInfo [pageType=" + pageType + ", pageNo=" + pageNo + "]";
    }
}
