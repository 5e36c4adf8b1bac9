/*
 * Closes the knowledge pager from the note editor's outcomes. Save, save-and-close and submit each
 * mark the activity as changed and finish it. Cancel clears the flag and leaves the activity open.
 */
package app.melvoza;

import com.elnoren.misavio.aphone.ui.chapter.KnowledgePagerActivity;

import app.note.editor.NoteEditorCallback;

public class PagerCloseCallback implements NoteEditorCallback.Callback {

    public final KnowledgePagerActivity activity;

    public PagerCloseCallback(KnowledgePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave() {
        KnowledgePagerActivity.setChanged(activity, true);
        activity.finish();
    }

    @Override
    public void onSaveAndClose() {
        KnowledgePagerActivity.setChanged(activity, true);
        activity.finish();
    }

    @Override
    public void onSubmit() {
        KnowledgePagerActivity.setChanged(activity, true);
        activity.finish();
    }

    @Override
    public void onCancel() {
        // Cancel does not call finish, so the user stays on the pager.
        KnowledgePagerActivity.setChanged(activity, false);
    }
}
