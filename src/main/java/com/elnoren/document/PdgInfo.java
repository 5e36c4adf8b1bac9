/*
 * Only the constructor has code: it stores a zero count for each page type 0 to 9, so none of them
 * looks up as null.
 */
package com.elnoren.document;

import java.util.HashMap;

/**
 * A book kept as a folder of PDG page files: the first and last text page found in the folder and
 * the number of pages of each page type (1 cover ... 6 text ... 9), keyed by page type.
 */
public class PdgInfo {
    public int startPage;
    public int endPage;
    public HashMap<Integer, Integer> pageInfo = new HashMap<Integer, Integer>();

    public PdgInfo() {
        for (int i = 0; i <= 9; i++) {
            pageInfo.put(i, 0);
        }
    }
}
