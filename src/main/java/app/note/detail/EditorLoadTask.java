/*
 * Background task that prepares a note for the presenter's HTML editor and then picks how to show
 * it. doInBackground rewrites the note's editor content through localizeContent when no source
 * data is set and the current account created the note. onPostExecute runs on the main thread and
 * either starts the editor web view or refreshes it. If the editor is not ready, it creates a
 * bridge, loads the preview URL and posts DelayedLoadRunnable one second later as a retry.
 */
package app.note.detail;

import android.os.AsyncTask;

import app.common.util.StringUtils3;
import app.editor.EditorImageManager;
import app.editor.EditorUpdateManager;
import app.editor2.HtmlEditorBridge;

import com.elnoren.study.account.AccountManager;

public class EditorLoadTask extends AsyncTask<Void, Void, Void> {

    public final boolean forceReload;
    public final NoteDetailPresenter owner;

    public EditorLoadTask(NoteDetailPresenter owner, boolean forceReload) {
        this.owner = owner;
        this.forceReload = forceReload;
    }

    @Override
    public Void doInBackground(Void... params) {
        // Localization runs only when no source data is set and a note exists; otherwise the
        // content is left as is.
        if (NoteDetailPresenter.getSourceData(owner) == null && NoteDetailPresenter.getNote(owner) != null) {
            // Only the note's creator gets its editor content localized
            if (!StringUtils3.isEqual(NoteDetailPresenter.getNote(owner).getCreaterId(), AccountManager.getInstance().getCurrentAccount().getUid()) &&
                    !StringUtils3.isEqual(NoteDetailPresenter.getNote(owner).getCreaterPuid(), AccountManager.getInstance().getCurrentAccount().getPuid())) {
                // The task returns here only when neither the uid nor the puid matches. A match on
                // either one is enough to continue.
                return null;
            }
            if (NoteDetailPresenter.getNote(owner).getEditorData() != null) {
                String content = EditorImageManager.getInstance(owner.getContext()).localizeContent(NoteDetailPresenter.getNote(owner).getEditorData());
                // A blank localized result keeps the original content instead of replacing it.
                if (!StringUtils3.isBlank(content)) {
                    NoteDetailPresenter.getNote(owner).getEditorData().setContent(content);
                }
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // forceReload is written to the presenter before the branch, so it is recorded on every
        // path.
        NoteDetailPresenter.setReloadRequested(owner, forceReload);
        if (NoteDetailPresenter.getSourceData(owner) != null
                || (NoteDetailPresenter.getNote(owner) != null && NoteDetailPresenter.getNote(owner).getEditorData() != null)) {
            NoteDetailPresenter.setEditorMode(owner, true);
            // First load: the bridge gets the presenter as its callback before the preview page is
            // loaded, and the pending reload flag is stored on the presenter.
            if (!NoteDetailPresenter.isEditorReady(owner)) {
                NoteDetailPresenter.setPendingReload(owner, forceReload);
                NoteDetailPresenter.setEditorBridge(owner, new HtmlEditorBridge(NoteDetailPresenter.getWebView(owner)));
                NoteDetailPresenter.getEditorBridge(owner).setCallback(owner);
                NoteDetailPresenter.getWebView(owner).loadUrl(EditorUpdateManager.getInstance(owner.getContext()).getPreviewUrl());
                // If the editor is still not ready after 1000 ms, DelayedLoadRunnable loads the
                // preview URL again.
                NoteDetailPresenter.getHandler(owner).postDelayed(new DelayedLoadRunnable(this), 1000L);
            } else {
                NoteDetailPresenter.refreshEditor(owner);
                NoteDetailPresenter.showContent(owner, forceReload);
            }
        } else {
            // With neither source data nor note editor data, content is shown directly without the
            // editor.
            NoteDetailPresenter.showContent(owner, forceReload);
        }
    }
}
