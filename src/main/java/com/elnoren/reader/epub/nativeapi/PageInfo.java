/*
 * Collects what the native reader gives back for one drawn page; getPageMediaInfo hit-tests a
 * touch point against the page's media boxes.
 */
package com.elnoren.reader.epub.nativeapi;

import java.util.ArrayList;
import java.util.List;

/**
 * What the native reader reports about a page it drew: the place in the book the page starts at,
 * its text and its media.
 */
public class PageInfo {

    public Bookmark bookmark;

    public TextInfo textInfo = new TextInfo();

    public List<PageMediaInfo> mediaInfos = new ArrayList<>();

    /** The media whose box holds the point, or null. */
    public PageMediaInfo getPageMediaInfo(int x, int y) {
        // Media are checked in list order and the first hit is returned, so where boxes overlap
        // the earlier one wins; media without a box are skipped.
        for (PageMediaInfo info : mediaInfos) {
            if (info.rect != null && info.rect.contains(x, y)) {
                return info;
            }
        }
        return null;
    }
}
