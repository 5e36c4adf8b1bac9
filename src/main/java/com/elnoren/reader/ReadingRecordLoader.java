/*
 * Each load wraps the book's ssid, the book and the callback in a holder, runs the store query on
 * a background executor, and posts a task built from the holder and the result to the main looper.
 * The executor is static and single-threaded, so loads from all loader instances run one at a time
 * in the order they were submitted.
 */
package com.elnoren.reader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elnoren.reader.db.ReadingRecord;
import com.elnoren.router.reader.bean.CBook;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cover.bookshelf.store.RecordStoreImpl;
import app.cover.dao.RecordStore;
import app.reader.marks.RecordCompleteTask;
import app.reader.marks.RecordsCompleteTask;

/**
 * Loads reading records off the main thread and hands them to the caller's callback on the main
 * thread.
 */
public class ReadingRecordLoader {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final RecordStore store;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ReadingRecordLoader(Context context) {
        // Keeps the application context rather than the caller's, so a loader that outlives an
        // activity does not hold on to it.
        this.context = context.getApplicationContext();
        this.store = new RecordStoreImpl();
    }

    /** The record of the user for the book, delivered as callback.onComplete(ssid, book, record). */
    public void loadReadingRecord(final String uid, CBook book, ReadingRecordLoaderCallback callback) {
        // Records are looked up by the book's ssid, not its id.
        final RecordHolder holder = new RecordHolder(book.getSsid(), book, callback);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread; only the posted task reaches the main thread.
                ReadingRecord record = store.get(uid, holder.bookId);
                mainHandler.post(new RecordCompleteTask(holder, record));
            }
        });
    }

    /** All saved records of the book, newest first. */
    public void loadReadingRecords(CBook book, ReadingRecordsLoaderCallback callback) {
        final RecordsHolder holder = new RecordsHolder(book.getSsid(), book, callback);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                List<ReadingRecord> records = store.list(holder.bookId);
                mainHandler.post(new RecordsCompleteTask(holder, records));
            }
        });
    }

    /**
     * Carries a single-record request through the executor to the completion task; bookId holds
     * the book's ssid.
     */
    public static class RecordHolder {
        public final String bookId;
        public final CBook context;
        public ReadingRecordLoaderCallback callback;

        public RecordHolder(String bookId, CBook context, ReadingRecordLoaderCallback callback) {
            this.bookId = bookId;
            this.context = context;
            this.callback = callback;
        }
    }

    /**
     * The same, for a request for all of a book's records.
     */
    public static class RecordsHolder {
        public final String bookId;
        public final CBook context;
        public ReadingRecordsLoaderCallback callback;

        public RecordsHolder(String bookId, CBook context, ReadingRecordsLoaderCallback callback) {
            this.bookId = bookId;
            this.context = context;
            this.callback = callback;
        }
    }
}
