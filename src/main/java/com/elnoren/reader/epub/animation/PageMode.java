/*
 * Lists the two page-turn modes, slide and simulated curl. Reordering them changes the stored
 * ordinals.
 */
package com.elnoren.reader.epub.animation;

/**
 * How the EPUB reader turns a page: sliding the next page in, or the simulated paper curl. The
 * reader settings store the ordinal.
 */
public enum PageMode {
    SLIDE,
    SIMULATION
}
