/*
 * Mutable holder for a range from startIndex to endIndex and the EpubPage list built for it.
 * getStartIndex, getChapterIndex and getIndex all return startIndex. pages stays null until
 * setPages is called, and the one-argument constructor leaves endIndex at 0.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.EpubPage;

import java.util.ArrayList;

public class PageSlice {
    public int startIndex;
    public int endIndex;
    public ArrayList<EpubPage> pages;

    public PageSlice() {
    }

    public PageSlice(int startIndex) {
        this.startIndex = startIndex;
    }

    public PageSlice(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /** The chapter this slice holds the pages of: a chapter's slice starts at its index. */
    public int getChapterIndex() {
        return startIndex;
    }

    public int getIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public ArrayList<EpubPage> getPages() {
        return pages;
    }

    public void setPages(ArrayList<EpubPage> pages) {
        this.pages = pages;
    }
}
