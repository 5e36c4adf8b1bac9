/*
 * Resolves the notebook named by a forward-history entry in the background and acts on it on the
 * main thread. An id of "-1" yields a placeholder notebook with cid "-1" and skips the lookup; any
 * other id goes through the notebook manager. A null result, or a notebook whose edit status is 2,
 * is treated as gone: a toast is shown, the history entry is passed to a conversation forwarder
 * and deleted, and the callback gets false. Otherwise the note editor is opened unless the task is
 * silent, and the callback gets true.
 */
package app.note.detail;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import app.common.util.ToastUtils2;
import app.group.listener2.ConversationForwarder;
import app.note.forward.ForwardHistoryManager;
import app.note.forward.NoteBookManager;

import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.mobile.note.NoteBook;

public final class LoadNoteBookTask extends AsyncTask<Void, Void, NoteBook> {
    public final Fragment fragment;
    public final ForwardHistory history;
    public final Activity activity;
    public final ForwardDialogs.ForwardCallback callback;
    /**
     * When true, a found notebook is only reported to the callback and the note editor is not
     * opened.
     */
    public final boolean silent;

    public LoadNoteBookTask(ForwardHistory forwardHistory, Activity activity, boolean silent, Fragment fragment, ForwardDialogs.ForwardCallback forwardCallback) {
        this.history = forwardHistory;
        this.activity = activity;
        this.silent = silent;
        this.fragment = fragment;
        this.callback = forwardCallback;
    }

    @Override
    public NoteBook doInBackground(Void... voidArr) {
        if (TextUtils.equals("-1", this.history.getId())) {
            NoteBook noteBook = new NoteBook();
            noteBook.setCid("-1");
            return noteBook;
        }
        return NoteBookManager.getInstance(this.activity).findNoteBookById(this.history.getId());
    }

    @Override
    public void onPostExecute(NoteBook noteBook) {
        if (noteBook == null || noteBook.getEditStatus() == 2) {
            ToastUtils2.showText(this.activity, "笔记文件夹不存在");
            new ConversationForwarder().forward(this.activity, this.history);
            new ForwardHistoryManager().deleteHistory(this.activity, this.history);
            // The callback is optional on both paths. On the missing path it may receive a null
            // notebook.
            if (this.callback != null) {
                this.callback.onNoteBookResult(noteBook, false);
            }
            return;
        }
        if (!this.silent) {
            ForwardDialogs.startCreateNote(this.activity, this.fragment, noteBook);
        }
        if (this.callback != null) {
            this.callback.onNoteBookResult(noteBook, true);
        }
    }
}
