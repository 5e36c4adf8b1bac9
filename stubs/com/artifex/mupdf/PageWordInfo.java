// Stand-in for the MuPDF Android library (com.artifex.mupdf, old MuPDFCore API; not served by any registry): PageWordInfo.
package com.artifex.mupdf;

/** The text layout of a page: its blocks. */
public class PageWordInfo {

    public int pageIndex;
    public BlockInfo[] blocks;
}
