/*
 * Wraps the local note and notebook stores and runs every send, delete and background search on
 * one shared executor. Results reach a TaskCallback in two steps: onPreExecute runs at once on the
 * calling thread, and onPostExecute runs later through the main-looper handler. One instance,
 * built on the application context, is shared through getInstance. start runs the first full sync
 * only once; later full syncs go through sync, refresh or NoteSyncTask. A full sync posts
 * SyncStartEvent and then SyncFinishEvent to the EventBus from the main thread, in that order.
 */
package app.note.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.common.task.TaskCallback;
import app.datalist.ExecutorFactory;
import app.note.event.SyncFinishEvent;
import app.note.event.SyncStartEvent;
import app.note.forward.NoteBookManager;
import app.note.forward.NoteDraftManager;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 云笔记: 本地笔记与笔记本 (NoteDraftManager / NoteBookManager) 的查询、删除, 以及与笔记服务器的同步。
 * 同步在后台执行, 结果在主线程交给回调; 服务器连不上时回调收到 null (同步失败)。
 */
public class CloudNoteManager {
    private static final String TAG = "CloudNoteManager";

    /**
     * Written only by getInstance, which is synchronized, so two first calls cannot build two
     * managers.
     */
    public static CloudNoteManager instance;

    public final Context context;
    public final NoteDraftManager noteManager;
    public final NoteBookManager noteBookManager;
    /**
     * Every background job of this class is queued here: syncs, single sends, deletes and
     * searches.
     */
    public final Executor executor = ExecutorFactory.singleExecutor;
    /**
     * Bound to the main looper, so callbacks and EventBus posts run on the main thread whichever
     * thread queued them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by start so that later calls to start return without syncing again.
     */
    public boolean started;

    public CloudNoteManager(Context context) {
        this.context = context;
        this.noteManager = NoteDraftManager.getInstance(context);
        this.noteBookManager = NoteBookManager.getInstance(context);
    }

    public static synchronized CloudNoteManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context so the shared instance outlives any activity; the
            // given context is used only when getApplicationContext returns null.
            instance = new CloudNoteManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** First start: the notes left unsent locally are synced. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        sync();
    }

    /** Syncs every note still kept locally. */
    public void sync() {
        // The boolean from syncUnfinished is dropped here; callers learn the outcome only from
        // SyncFinishEvent.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                syncUnfinished();
            }
        });
    }

    /**
     * Sends every unsent note on the calling thread, announcing start and finish on the EventBus from
     * the main thread (their subscribers touch views); returns whether all of them were sent.
     */
    public boolean syncUnfinished() {
        // Both events go through the same handler, so subscribers always get the start before the
        // finish, though possibly after the sends are already done.
        postOnMain(new SyncStartEvent(System.currentTimeMillis()));
        boolean success = true;
        for (Note note : noteManager.getUnfinishedNotes()) {
            // Drafts are skipped and do not count as failures: a store holding only drafts, or no
            // notes at all, reports success.
            if (note.getEditStatus() != NoteDraftManager.STATUS_DRAFT && !uploadToServer(note.getCid())) {
                // The loop keeps going after a failure, so one failed note does not stop the
                // others from being tried.
                success = false;
            }
        }
        postOnMain(new SyncFinishEvent(success));
        return success;
    }

    private void postOnMain(final Object event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }

    /** Sends the given local notes on the calling thread; returns whether all of them were sent. */
    public boolean syncNotes(String... cids) {
        boolean success = true;
        for (String cid : cids) {
            // A cid with no local note counts as a failure; calling with no cids returns true.
            if (noteManager.getNote(cid) == null || !uploadToServer(cid)) {
                success = false;
            }
        }
        return success;
    }

    public void refresh() {
        sync();
    }

    /** Reloads one note from the server. */
    public void refresh(String cid, TaskCallback callback) {
        // Like the three methods below, this goes through syncNote: it sends the local copy, and
        // the callback gets the note or null.
        syncNote(cid, callback);
    }

    public void sync(String cid, TaskCallback callback) {
        syncNote(cid, callback);
    }

    public void uploadNote(String cid, TaskCallback callback) {
        syncNote(cid, callback);
    }

    public void commitNote(String cid, TaskCallback callback) {
        syncNote(cid, callback);
    }

    /** Sends the locally kept note to the server; the callback gets the note when it was sent, else null. */
    public void syncNote(final String cid, final TaskCallback callback) {
        // Runs before queuing, so onPreExecute always comes before the matching onPostExecute.
        notifyPre(callback);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Read on the executor thread, so the note is taken as stored when the job runs,
                // not when it was queued.
                Note note = noteManager.getNote(cid);
                Object result = null;
                if (note != null && uploadToServer(cid)) {
                    result = note;
                }
                notifyPost(callback, result);
            }
        });
    }

    /** Sends the local notebook to the server; the callback gets the notebook when it was sent, else null. */
    public void commitNoteBook(final String cid, final TaskCallback callback) {
        notifyPre(callback);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The notebook is looked up by the same cid and sent through the same upload path
                // as a note.
                NoteBook book = noteBookManager.getNoteBook(cid);
                Object result = null;
                if (book != null && uploadToServer(cid)) {
                    result = book;
                }
                notifyPost(callback, result);
            }
        });
    }

    /** Removes the note from the local store; the callback gets whether it was removed. */
    public void removeByCid(final String cid, final TaskCallback callback) {
        notifyPre(callback);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A null cid gives false without touching the store; the callback receives a boxed
                // Boolean.
                boolean removed = cid != null && noteManager.delete(cid);
                notifyPost(callback, removed);
            }
        });
    }

    /** Notes whose title or text holds the keyword, only those of the notebook when one is given. */
    public List<Note> searchNotes(String keyword, NoteBook noteBook) {
        // The keyword match happens in the note store; this method only narrows that list by
        // notebook.
        List<Note> result = noteManager.searchNotes(keyword);
        if (noteBook == null) {
            return result;
        }
        List<Note> inBook = new ArrayList<Note>();
        for (Note note : result) {
            // TextUtils.equals treats two nulls as equal, so a note without a notebook cid matches
            // a notebook whose cid is null.
            if (TextUtils.equals(note.getNotebookCid(), noteBook.getCid())) {
                inBook.add(note);
            }
        }
        return inBook;
    }

    /** Notebooks whose name holds the keyword, at any depth under the parent (all when it is null). */
    public List<NoteBook> searchNoteBooks(String keyword, NoteBook parent) {
        List<NoteBook> result = new ArrayList<NoteBook>();
        // A null or empty keyword gives an empty list, whereas searchNotes passes the keyword
        // straight to the store.
        if (TextUtils.isEmpty(keyword)) {
            return result;
        }
        List<NoteBook> all = noteBookManager.getAllNoteBooks();
        for (NoteBook book : all) {
            // contains is case-sensitive. A matching parent is not listed itself, because isUnder
            // starts from the book's own parent link.
            if (book.getName() != null && book.getName().contains(keyword)
                    && (parent == null || isUnder(book, parent.getCid(), all))) {
                result.add(book);
            }
        }
        return result;
    }

    /** Searches the notes in the background; the callback gets the list. */
    public void updateNote(final String keyword, final TaskCallback callback) {
        notifyPre(callback);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A null notebook means the list holds every matching note.
                notifyPost(callback, searchNotes(keyword, null));
            }
        });
    }

    /** Searches the notebooks in the background; the callback gets the list. */
    public void updateNoteBook(final String keyword, final TaskCallback callback) {
        notifyPre(callback);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                notifyPost(callback, searchNoteBooks(keyword, null));
            }
        });
    }

    /**
     * Walks up the parent links. For example, with C.pcid = B, B.pcid = A and ancestor A, step 0
     * sees B (not A) and moves to B's pcid, and step 1 sees A and returns true. Each step scans
     * the whole list for the parent.
     */
    private boolean isUnder(NoteBook book, String ancestorCid, List<NoteBook> all) {
        String pcid = book.getPcid();
        // the depth bound stops on a loop in the parent links
        for (int depth = 0; !TextUtils.isEmpty(pcid) && depth < all.size(); depth++) {
            if (pcid.equals(ancestorCid)) {
                return true;
            }
            NoteBook parent = null;
            for (NoteBook b : all) {
                if (pcid.equals(b.getCid())) {
                    parent = b;
                    break;
                }
            }
            // A parent cid missing from the list ends the chain, so the book is not counted as
            // under the ancestor.
            if (parent == null) {
                return false;
            }
            pcid = parent.getPcid();
        }
        return false;
    }

    /** The note server cannot be reached from here: every send fails as offline. */
    private boolean uploadToServer(String cid) {
        // A false here is a failed send for every caller: syncNote and commitNoteBook pass null,
        // and the sync loops report failure.
        Log.w(TAG, "note server unreachable, sync of " + cid + " failed (offline)");
        return false;
    }

    private void notifyPre(final TaskCallback callback) {
        // A null callback is allowed, and so is a null result later.
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    private void notifyPost(final TaskCallback callback, final Object result) {
        if (callback == null) {
            return;
        }
        // Delivered by post even when already on the main thread, so onPostExecute runs after the
        // current main-thread message.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPostExecute(result);
            }
        });
    }
}
