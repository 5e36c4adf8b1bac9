/*
 * Carries a single public book id field.
 */
package com.elnoren.reader.view;

/**
 * The book a BookView shows: its id, under which its notes are stored.
 */
public class BookInfo {
    public String bookId;

    public BookInfo(String bookId) {
        this.bookId = bookId;
    }
}
