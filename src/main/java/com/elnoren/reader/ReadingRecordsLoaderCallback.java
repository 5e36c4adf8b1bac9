/*
 * Delivers every record found for one book as an untyped List, alongside the key and the book.
 */
package com.elnoren.reader;

import com.elnoren.router.reader.bean.CBook;

import java.util.List;

/**
 * Receives, on the main thread, all reading records loaded for a book.
 */
public interface ReadingRecordsLoaderCallback {

    void onComplete(String key, CBook book, List records);
}
