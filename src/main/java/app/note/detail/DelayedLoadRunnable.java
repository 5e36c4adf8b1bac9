/*
 * Deferred retry that EditorLoadTask posts after a delay. When run, it reloads the preview URL
 * into the presenter's web view, but only if the attached activity is still valid and the editor
 * has not yet reported ready.
 */
package app.note.detail;

import app.common.util.ImageLoader;
import app.editor.EditorUpdateManager;

public class DelayedLoadRunnable implements Runnable {

    public final EditorLoadTask owner;

    public DelayedLoadRunnable(EditorLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (ImageLoader.isContextInvalid(NoteDetailPresenter.getAttachedActivity(owner.owner))) {
            return;
        }
        if (!NoteDetailPresenter.isEditorReady(owner.owner)) {
            NoteDetailPresenter.getWebView(owner.owner).loadUrl(EditorUpdateManager.getInstance(owner.owner.getContext()).getPreviewUrl());
        }
    }
}
