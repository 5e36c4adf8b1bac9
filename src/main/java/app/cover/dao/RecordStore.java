/*
 * Declares the storage for reading records keyed by user id and book id. get needs both keys,
 * while list and delete work on the book id alone.
 */
package app.cover.dao;

import com.elnoren.reader.db.ReadingRecord;

import java.util.List;

/**
 * The saved reading records, one per user and book: read, save, list a book's records, and drop
 * all records of a book when it leaves the shelf.
 */
public interface RecordStore {

    ReadingRecord get(String uid, String bookId);

    List<ReadingRecord> list(String bookId);

    void save(ReadingRecord record);

    void delete(String bookId);
}
