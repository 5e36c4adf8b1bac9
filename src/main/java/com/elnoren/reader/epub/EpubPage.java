/*
 * Holds one page of the reader's page list in plain mutable fields: the slice it belongs to, its
 * number and type, and, once drawn, its bitmap and engine page info. Several getters are aliases
 * of the same field. getChapter, getFile and getSlice all return the slice, getType repeats
 * getPageType, and getLocation returns the page info. Setting one field therefore changes what
 * every alias of it returns.
 */
package com.elnoren.reader.epub;

import android.graphics.Bitmap;

import app.reader.epub.ui.PageSlice;

import com.elnoren.reader.epub.nativeapi.PageInfo;

/**
 * One page of the epub reader's document list: the chapter slice it belongs to, its number in the
 * chapter (from 1), its type, and once drawn its bitmap and the page info the engine gave.
 */
public class EpubPage {

    /** Page types: a drawn page of a chapter, or the placeholder of a chapter not laid out yet. */
    public static class PageType {
        /**
         * PAGE is the default of pageType, so a new EpubPage counts as a drawn page until
         * setPageType sets FILE.
         */
        public static final int PAGE = 0;
        public static final int FILE = 1;
    }

    /**
     * getSlice, getChapter and getFile all return this same object, so a change made through one
     * of them is seen through the others.
     */
    public PageSlice slice;
    public int pageNumber;
    public int pageType = PageType.PAGE;
    public int state;
    public int fileId;
    public int offset;
    /**
     * Null until setPageInfo is called, and getLocation returns this same field, so a page that is
     * not yet drawn has no location either.
     */
    public PageInfo pageInfo;
    /**
     * Null until set; nothing here creates, replaces or recycles the bitmap.
     */
    public Bitmap bitmap;

    public PageSlice getSlice() {
        return slice;
    }

    public void setSlice(PageSlice slice) {
        this.slice = slice;
    }

    /** The chapter this page belongs to: its slice. */
    public PageSlice getChapter() {
        return slice;
    }

    /** The chapter file a FILE placeholder stands for. */
    public PageSlice getFile() {
        return slice;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageType() {
        return pageType;
    }

    public int getType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /** Where the page stands in the book (its page info, whose bookmark is the page's start). */
    public PageInfo getLocation() {
        return pageInfo;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
