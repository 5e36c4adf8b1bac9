// Stand-in for the MuPDF Android library (com.artifex.mupdf, old MuPDFCore API; not served by any registry): WordInfo.
package com.artifex.mupdf;

/** A word on a page and its box. */
public class WordInfo {

    public float x0;
    public float y0;
    public float x1;
    public float y1;
    public String text;
}
