/*
 * Value object for a saved reading position. The five-argument constructor fills in every field
 * but pageCount and stamps updateTime with the current clock. The empty constructor leaves every
 * field at its default for the setters to fill.
 */
package com.elnoren.reader.db;

/**
 * Where a user stopped reading a book: the chapter, the page (and the page count when the book has
 * fixed pages) and the reader's own location as JSON, with the time it was saved.
 */
public class ReadingRecord {

    private String uid;
    private String bookId;
    private int chapter;
    private int pageNumber;
    /**
     * The five-argument constructor does not set this, so it stays 0 unless setPageCount is
     * called.
     */
    private int pageCount;
    private String location;
    /**
     * Stays 0 on an instance built through the empty constructor, until setUpdateTime is called.
     */
    private long updateTime;

    public ReadingRecord() {
    }

    public ReadingRecord(String uid, String bookId, int chapter, int pageNumber, String location) {
        this.uid = uid;
        this.bookId = bookId;
        this.chapter = chapter;
        this.pageNumber = pageNumber;
        this.location = location;
        // Milliseconds since the epoch at construction; setUpdateTime can later overwrite it, for
        // example with a value read back from storage.
        this.updateTime = System.currentTimeMillis();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
