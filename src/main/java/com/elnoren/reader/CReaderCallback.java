/*
 * Declares what a host app must supply to the reader: the user and database mode, folders, files
 * and unpacking, and the note, sharing and statistics actions on marks. Only the contract is here;
 * each method's behaviour belongs to the implementation.
 */
package com.elnoren.reader;

import android.app.Activity;
import android.app.Application;

import app.reader.epub.ui.MarkNoteListener;

import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.router.reader.bean.CBook;

import java.io.File;
import java.util.List;

/**
 * What the reader asks of the app that hosts it: the user, folders and files, and the note
 * screens, sharing and statistics of marks.
 */
public interface CReaderCallback {

    void openNote(Activity activity, CBook book, PageMark pageMark, int i);

    void loadNotes(Activity activity, CBook book, List<PageMark> pageMarks, MarkNoteListener markNoteListener);

    void loadNote(Activity activity, CBook book, PageMark pageMark, MarkNoteListener markNoteListener);

    void editNote(Activity activity, CBook book, PageMark pageMark, int i);

    File getHomeFolder();

    /**
     * Declared to throw Throwable, so every caller must catch or pass on any failure.
     */
    boolean unzipPdzx(Application application, File file, File file1) throws Throwable;

    String getPackageName();

    void share(Activity activity, CBook book, String annotation, int summaryIndex);

    int getUniqueId();

    String getUserId();

    boolean isOneUserDb();

    void statisticalAnalysis();

    void takeNotes(Activity activity, CBook book, PageMark chap, int position);

    void deleteNote(Activity activity, CBook book, PageMark chap, int position);
}
