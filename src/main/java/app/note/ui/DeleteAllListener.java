/*
 * Handles the delete-all button of the note list popup. It opens a confirmation dialog only when
 * there is at least one local or remote note. The dialog comes from the popup's createDeleteDialog
 * and is registered with DialogManager.
 */
package app.note.ui;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.reader.core.ResourceUtil;
import app.common.dialog.DialogManager;

@NBSInstrumented
public class DeleteAllListener implements View.OnClickListener
{

    public final NoteListPopup owner;

    public DeleteAllListener(final NoteListPopup owner){
        this.owner=owner;
    }

    /** 删除所有笔记 */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null list counts as empty, so with both lists null or empty the tap does nothing.
        if ((NoteListPopup.getLocalNotes(owner) != null && NoteListPopup.getLocalNotes(owner).size() > 0)
                || (NoteListPopup.getRemoteNotes(owner) != null && NoteListPopup.getRemoteNotes(owner).size() > 0)) {
            // The dialog is built with -1 as its second argument and the confirmation text from
            // the note_sure_to_delete_all string.
            Dialog dialog = owner.createDeleteDialog(NoteListPopup.getContext(owner).getString(
                    ResourceUtil.getId(NoteListPopup.getContext(owner), "string", "note_sure_to_delete_all")), -1);
            dialog.show();
            DialogManager.getInstance().addDialog(dialog);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
