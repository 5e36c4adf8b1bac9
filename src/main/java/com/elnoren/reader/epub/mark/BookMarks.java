/*
 * A plain bean for one bookmark row. It holds where in the book the mark stands (fileId,
 * contentId, offset), its text, its owner and book, and the sync state in version and operation.
 */
package com.elnoren.reader.epub.mark;


/**
 * A bookmark in an epub book (table bookMark).
 */
public class BookMarks {

    /** What is to be sent to the server; stored as the ordinal (the server's "deleted" is 1). */
    public enum OPERATION {
        /**
         * The ordinals 0, 1 and 2 are what operation holds. Reordering the constants would change
         * the meaning of rows already stored.
         */
        DEFAULT, DELETE, MODIFY
    }


    private String uuid;
    private String bookId;
    private String userId;
    private String content;
    /**
     * fileId, contentId and offset are the same three coordinates the native Bookmark holds.
     */
    private int fileId;
    private int contentId;
    private int offset;
    private long createTime;
    private int version;
    /**
     * Holds an OPERATION ordinal, not the enum; DELETE, for example, is stored as 1. A new
     * BookMarks starts at 0, which is DEFAULT.
     */
    private int operation;

    public BookMarks() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }
}
