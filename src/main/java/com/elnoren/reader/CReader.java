/*
 * Keeps one process-wide instance that stores what the host passes to init and initHTTP and
 * returns it through getters; getUserPuid asks the init callback for the user, so init must run
 * first. Book opening is static and picks the screen by format. Notes live in two places: the text
 * in a private preferences file keyed by the mark's note id, and the mark itself in BookmarkStore,
 * so the note methods must agree on that id.
 */
package com.elnoren.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.reader.epub.ui.NoteDialog;
import app.reader.epub.util.IdGenerator;
import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.mark.PageMark;
import epub.room.mark.BookmarkStore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.cookie.web.CookieStore;
import app.study.mobile.ReaderInitListener;

import com.elnoren.router.reader.bean.CBook;
import com.elnoren.widget.ReaderEx4Phone;

import java.io.File;

/**
 * Entry point of the reader: holds what the app gives it at start (its callback, the user agent
 * and the cookie store for the reader's requests).
 */
public class CReader {
    public static boolean DEVELOP = false;

    private static CReader instance;

    private ReaderInitListener callback;
    private String userAgent;
    private CookieStore cookieHandler;

    /**
     * synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized CReader get() {
        if (instance == null) {
            instance = new CReader();
        }
        return instance;
    }

    public void init(ReaderInitListener callback) {
        this.callback = callback;
    }

    public void initHTTP(String userAgent, CookieStore cookieHandler) {
        this.userAgent = userAgent;
        this.cookieHandler = cookieHandler;
    }

    public ReaderInitListener getCallback() {
        return callback;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public CookieStore getCookieHandler() {
        return cookieHandler;
    }

    /**
     * The signed-in user's puid, as the app's callback reports it.
     */
    public String getUserPuid() {
        return callback.getUserId();
    }

    /**
     * Opens the book's file (CBook.getPath) in the reader screen: the epub reader for epub books.
     */
    public static void openBook(Activity activity, CBook book) {
        // epub books (and .pdzx, an epub in a zip) open in the epub reader
        if (book.getFormat().isEpub() || book.getFormat().isPdzx()) {
            Intent intent = new Intent(activity, EpubActivity.class);
            intent.putExtra(EpubActivity.EXTRA_BOOK, book);
            activity.startActivity(intent);
            return;
        }
        // Any other format goes to ReaderEx4Phone as a VIEW intent carrying a file: URI of the
        // book's path.
        Intent intent = new Intent(activity, ReaderEx4Phone.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.fromFile(new File(book.getPath())));
        activity.startActivity(intent);
    }

    /** Shares text of the book through the apps that take plain text. */
    public void share(Activity activity, CBook book, String text, int type) {
        // The book title serves as both the message subject and the chooser's title.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, book.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, book.getTitle()));
    }

    /** Opens a new note on the mark. */
    public void takeNotes(Activity activity, CBook book, PageMark mark, int requestCode) {
        openNote(activity, book, mark, requestCode);
    }

    /** Opens the mark's note to read or change; saving keeps the note and the mark with it. */
    public void openNote(final Activity activity, final CBook book, final PageMark mark, int requestCode) {
        // The dialog starts from the saved note text, empty when none is stored, and from the
        // book's bookmark at the same place, if there is one.
        NoteDialog dialog = new NoteDialog(activity, mark, notes(activity).getString(String.valueOf(mark.getNoteCid()), ""),
                findPlaceMark(activity, book, mark));
        dialog.setOnSaveListener((d, note) -> {
            // The first save gives the mark a fresh id; later saves overwrite the text under that
            // same id.
            if (TextUtils.isEmpty(mark.getNoteCid())) {
                mark.setNoteCid(IdGenerator.newUuid());
            }
            notes(activity).edit().putString(mark.getNoteCid(), note).apply();
            mark.setModifyTime(System.currentTimeMillis());
            BookmarkStore store = BookmarkStore.getInstance(activity);
            // An update that changed no rows means the mark was not stored yet, so it is inserted
            // instead.
            if (store.updateMark(mark) == 0) {
                store.insertMark(mark);
            }
        });
        dialog.show();
    }

    /** Hands the mark's note to the callback; nothing when the mark has none. */
    public void loadNote(Activity activity, CBook book, PageMark mark, NoteCallback callback) {
        String note = TextUtils.isEmpty(mark.getNoteCid()) ? null : notes(activity).getString(mark.getNoteCid(), null);
        if (note != null) {
            // The marked text is passed as the title.
            callback.onNoteLoaded(mark.getContent(), note);
        }
    }

    public void deleteNote(Activity activity, CBook book, PageMark mark) {
        if (!TextUtils.isEmpty(mark.getNoteCid())) {
            // Removes only the note text; the mark and its note id stay as they are.
            notes(activity).edit().remove(mark.getNoteCid()).apply();
        }
    }

    private static SharedPreferences notes(Context context) {
        // One file for all books, keyed by note id.
        return context.getSharedPreferences("epub_reader_notes", Context.MODE_PRIVATE);
    }

    private static BookMarks findPlaceMark(Context context, CBook book, PageMark mark) {
        if (book == null) {
            return null;
        }
        for (BookMarks place : BookmarkStore.getInstance(context).queryBookmarks(book.getId())) {
            // A bookmark matches when its file id, content id and offset all equal the mark's; the
            // first match is returned, and null when there is no book or no match.
            if (place.getFileId() == mark.getFileId() && place.getContentId() == mark.getContentId()
                    && place.getOffset() == mark.getOffset()) {
                return place;
            }
        }
        return null;
    }

    /** Receives a mark's note: the marked text and the note. */
    public interface NoteCallback {
        void onNoteLoaded(String title, String content);
    }
}
