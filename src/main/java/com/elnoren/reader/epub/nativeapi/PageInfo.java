package com.elnoren.reader.epub.nativeapi;

/**
 * What the native reader reports about a page it drew: the place in the book the page starts at.
 */
public class PageInfo {

    public Bookmark bookmark;
}
