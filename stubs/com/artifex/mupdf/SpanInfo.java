// Stand-in for the MuPDF Android library (com.artifex.mupdf, old MuPDFCore API; not served by any registry): SpanInfo.
package com.artifex.mupdf;

/** A run of text in one style on a page, its box and its words. */
public class SpanInfo {

    public float x0;
    public float y0;
    public float x1;
    public float y1;
    public WordInfo[] words;
}
