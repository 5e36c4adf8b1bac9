// Stand-in for the MuPDF Android library (com.artifex.mupdf, old MuPDFCore API; not served by any registry): BlockInfo.
package com.artifex.mupdf;

/** A block of text on a page, its box and its lines. */
public class BlockInfo {

    public float x0;
    public float y0;
    public float x1;
    public float y1;
    public LineInfo[] lines;
}
