/*
 * Holds one table-of-contents entry from the native reader as public fields; its bookmark is the
 * place to jump to.
 */
package com.elnoren.reader.epub.nativeapi;

/**
 * An entry of an epub book's table of contents as the native reader gives it: its place in the
 * list, its depth (0 for a top entry), its title and the place in the book it points at.
 */
public class Catalog {

    public int index;
    public int level;
    public String title;
    public Bookmark bookmark;
}
