/*
 * Three public ints that start at 0 and are set by direct field access.
 */
package com.elnoren.reader.document;

/**
 * The pages of one page type of a book: the type, the page to start at and how many there are.
 */
public class PageTypeInfo {
    public int mPageType;
    public int mStartPage;
    public int mTotalPage;
}
