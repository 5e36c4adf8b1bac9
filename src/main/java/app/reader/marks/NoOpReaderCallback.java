/*
 * Implements the reader callback interface with behaviour that does nothing. Every void method is
 * empty. getHomeFolder returns null and the boolean methods return false. getUniqueId returns 0,
 * and both string methods return EMPTY_STRING, which is the empty string.
 */
package app.reader.marks;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;

import app.reader.epub.ui.MarkNoteListener;

import com.elnoren.reader.CReaderCallback;
import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.router.reader.bean.CBook;

import java.io.File;
import java.util.List;

public class NoOpReaderCallback implements CReaderCallback {
    public static final String EMPTY_STRING = "";

    @Override
    public void openNote(Activity activity, CBook book, PageMark pageMark, int i) {
        /*no-op*/
    }

    @Override
    public void loadNotes(Activity activity, CBook book, List<PageMark> pageMarks, MarkNoteListener markNoteListener) {
        /*no-op*/
    }

    @Override
    public void loadNote(Activity activity, CBook book, PageMark pageMark, MarkNoteListener markNoteListener) {
        /*no-op*/
    }

    @Override
    public void editNote(Activity activity, CBook book, PageMark pageMark, int i) {
        /*no-op*/
    }

    @Override
    public File getHomeFolder() {
        // A caller that uses this folder has to handle a null result.
        return null;
    }

    @Override
    public boolean unzipPdzx(Application application, File file, File file1) throws Throwable {
        // Neither file is touched. The method is declared to throw Throwable but never does.
        return false;
    }

    @Override
    public String getPackageName() {
        return EMPTY_STRING;
    }

    @Override
    public void share(Activity activity, CBook book, String annotation, int summaryIndex) {
        /*no-op*/
    }

    @Override
    public int getUniqueId() {
        return 0;
    }

    @NonNull
    @Override
    public String getUserId() {
        return EMPTY_STRING;
    }

    @Override
    public boolean isOneUserDb() {
        return false;
    }

    @Override
    public void statisticalAnalysis() {
        /*no-op*/
    }

    @Override
    public void takeNotes(Activity activity, CBook book, PageMark chap, int position) {
        /*no-op*/
    }

    @Override
    public void deleteNote(Activity activity, CBook book, PageMark chap, int position) {
        //NO-OP
    }
}
