/*
 * Holds the text page range and the per-type page-file counts of a book stored as PDG page files.
 */
package com.elnoren.reader.pdz.bean;

import java.util.HashMap;

/**
 * A book kept as a folder of PDG page files: first and last text page, and the number of page
 * files of each page type (0..9), keyed by type.
 */
public class PagingPDGInfo {
    public int startPage;
    public int endPage;
    public HashMap<Integer, Integer> pageInfo = new HashMap<Integer, Integer>();

    /**
     * Seeds every type 0 through 9 with a count of zero, so a lookup of any of those types gives 0
     * rather than null and can be incremented at once.
     */
    public PagingPDGInfo() {
        for (int i = 0; i <= 9; i++) {
            pageInfo.put(i, 0);
        }
    }
}
