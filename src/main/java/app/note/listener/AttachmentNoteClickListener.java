/*
 * Opens the note behind an attachment when it is tapped, by starting ShowNoteActivity with the
 * note's notebook id, notebook name and note id. The AttNote is held by reference and read only at
 * click time, so the extras reflect its state at that moment.
 */
package app.note.listener;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.note.AttNote;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.note.widget.ViewAttachmentNote;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.datalist.IntentExtras;

@NBSInstrumented
public class AttachmentNoteClickListener implements View.OnClickListener {
    public final ViewAttachmentNote attachmentView;
    public final AttNote note;

    public AttachmentNoteClickListener(ViewAttachmentNote attachmentView, AttNote note) {
        this.attachmentView = attachmentView;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the whole handler, including the
        // activity start.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent _intent = new Intent(attachmentView.getContext(), ShowNoteActivity.class);
        // The source marker goes under IntentExtras.extraFrom with value code21. The other three
        // extras use plain string keys, which the receiving screen must read with the same names.
        _intent.putExtra(IntentExtras.extraFrom, IntentExtras.code21);
        _intent.putExtra("notebookCid", note.getNoteBookCid());
        _intent.putExtra("notebookName", note.getNoteBookName());
        _intent.putExtra("noteId", note.getCid());
        attachmentView.getContext().startActivity(_intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
