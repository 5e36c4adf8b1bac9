/*
 * pagePosition and pageContent are created eagerly, so they are never null on a new instance,
 * while record and the content's pageWordsInfo start null.
 */
package com.elnoren.reader.document;

/**
 * A laid-out page of a reflowed (epub/txt) book: its position, its content and the reading
 * record (the engine's position string) it was opened at.
 */
public class BookPagesInfo {
    public PageInfo pagePosition = new PageInfo();
    public PageContent pageContent = new PageContent();
    public String record;

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    /** What the page holds: its words. */
    public static class PageContent {
        public PageWordsInfo pageWordsInfo;
    }

    /** The words of a page; the record of its first word reopens the book at this page. */
    public static class PageWordsInfo {
        /**
         * Set by direct field access, since there is no setter; it starts null.
         */
        public String firstWordRecord;

        public String getFirstWordRecord() {
            return firstWordRecord;
        }
    }
}
