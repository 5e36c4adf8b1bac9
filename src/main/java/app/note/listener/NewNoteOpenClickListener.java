/*
 * Opens the clicked note in ShowNoteActivity, passing the note's cid as "noteId" and an "edit"
 * flag. The list item view supplies the context for both building and starting the intent.
 */
package app.note.listener;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.note.widget.NewNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NewNoteOpenClickListener implements View.OnClickListener {

    private final NewNoteItem newNoteItem;
    private final NoteInfo noteInfo;

    public NewNoteOpenClickListener(NewNoteItem newNoteItem, NoteInfo noteInfo) {
        this.newNoteItem = newNoteItem;
        this.noteInfo = noteInfo;
    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit calls wrap the launch so the click is tracked as one
        // action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent showIntent = new Intent(newNoteItem.getContext(), ShowNoteActivity.class);
        showIntent.putExtra("noteId", noteInfo.getCid());
        // The flag is set to true with no check of owner or permissions, so every note opened from
        // this item gets it.
        showIntent.putExtra("edit", true);
        newNoteItem.getContext().startActivity(showIntent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
