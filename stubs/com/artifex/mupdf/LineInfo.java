// Stand-in for the MuPDF Android library (com.artifex.mupdf, old MuPDFCore API; not served by any registry): LineInfo.
package com.artifex.mupdf;

/** A line of text on a page, its box and its spans. */
public class LineInfo {

    public float x0;
    public float y0;
    public float x1;
    public float y1;
    public SpanInfo[] spans;
}
