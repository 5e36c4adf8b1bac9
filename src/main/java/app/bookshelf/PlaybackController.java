/*
 * Keeps one shared controller for account checks, download-finished and download-failed callbacks,
 * and removing the downloads behind shelf books. The remove methods share one path: findTask
 * parses every download task's content into a Book and matches it by ssid, and removeTask stops
 * the task, drops it from the download manager and deletes its file. For a chapter book, the tasks
 * listed under the found task's id go first and the parent task last. A book with no matching task
 * makes every remove method return without doing anything.
 */
package app.bookshelf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.cover.download.task.ActiveCallbacks;
import app.downloadcenter.adapter.manager.DownloadManager2;

import com.elnoren.document.Book;
import com.elnoren.mobile.study.account.LoginActivity;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import core.book.parser.BookParser;

import java.io.File;
import java.util.List;

/**
 * The shelf's side of the download center: books that came to the shelf from downloads (12: a
 * single download, 13: a course's chapters) leave the download center with them, their
 * downloaded files included.
 */
public class PlaybackController {
    /**
     * Created lazily by getInstance and shared by every caller afterwards.
     */
    private static PlaybackController instance;

    /**
     * Synchronized so that two first calls racing each other still create only one instance.
     */
    public static synchronized PlaybackController getInstance() {
        if (instance == null) {
            instance = new PlaybackController();
        }
        return instance;
    }

    /**
     * The answer comes from AccountManager's own state; the context plays no part in it.
     */
    public boolean isLoggedIn(Context context) {
        return AccountManager.getInstance().isLoggedIn();
    }

    /** The signed-in user's puid, null while nobody is signed in. */
    public String getPuid(Context context) {
        Account account = AccountManager.getInstance().getAccount();
        return account == null ? null : account.getPuid();
    }

    /** Opens the login screen; its result comes back to the activity under requestCode. */
    public void startLogin(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    /**
     * Unlike startLogin, nothing is delivered back to the activity when the login screen closes.
     */
    public void openLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /** The book's download finished: no running download is left to attach a view to. */
    public void onDownloadCompleted(String ssid) {
        ActiveCallbacks.remove(ssid);
    }

    /** A shelf book's download failed: the user is told which book, and why when the cause is known. */
    public void onDownloadError(Context context, Book book, Throwable cause) {
        // For a book titled "X" the text starts as 下载失败:《X》, and the cause's message is appended
        // after a space.
        String text = String.format("下载失败:《%s》", book.title);
        // Both checks are needed: a cause with a null message adds nothing, so the toast then
        // shows only the title line.
        if (cause != null && cause.getMessage() != null) {
            text += " " + cause.getMessage();
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** A course's chapter book (13): its download and the chapter downloads under it. */
    public void removeChapterBook(Context context, Book book) {
        DownloadManager2 manager = DownloadManager2.getInstance(context);
        // When no task matches, the method returns early and no child download is looked for
        // either.
        DownloadTask task = findTask(manager, book);
        if (task == null) {
            return;
        }
        // Each child under the parent's id is stopped, removed and has its file deleted before the
        // parent gets the same treatment.
        for (DownloadTask child : manager.getTasksByParent(task.getId())) {
            removeTask(manager, child);
        }
        removeTask(manager, task);
    }

    /** A single downloaded book (12). */
    public void removeAlbumBook(Context context, Book book) {
        DownloadManager2 manager = DownloadManager2.getInstance(context);
        DownloadTask task = findTask(manager, book);
        if (task != null) {
            removeTask(manager, task);
        }
    }

    public void deleteChapterBook(Context context, Book book) {
        removeChapterBook(context, book);
    }

    public void deleteCourseBook(Context context, Book book) {
        removeAlbumBook(context, book);
    }

    /** The download the shelf book was made from (the book its content describes). */
    private DownloadTask findTask(DownloadManager2 manager, Book book) {
        List<DownloadTask> tasks = manager.getTasks();
        // A null task list, a null book or a book without an ssid all give null, so the callers
        // remove nothing.
        if (tasks == null || book == null || book.ssid == null) {
            return null;
        }
        for (DownloadTask task : tasks) {
            // A task without content cannot be matched to a book and is skipped.
            if (task.getContent() == null) {
                continue;
            }
            // The content of every task is parsed again on each lookup, and the first task whose
            // parsed ssid equals the book's wins.
            Book described = BookParser.parse(task.getContent());
            if (described != null && book.ssid.equals(described.ssid)) {
                return task;
            }
        }
        return null;
    }

    private void removeTask(DownloadManager2 manager, DownloadTask task) {
        // The task is stopped first and only then dropped from the manager.
        manager.stopTask(task);
        manager.removeTask(task);
        if (task.getFilePath() != null) {
            // Without a file name the path itself is the file; with one, the path is its
            // directory, so path /a/b with name c.pdf gives /a/b/c.pdf.
            File file = task.getFileName() == null ? new File(task.getFilePath()) : new File(task.getFilePath(), task.getFileName());
            // A directory or a missing file is left alone, and the result of delete is not
            // checked.
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
