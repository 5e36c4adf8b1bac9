/*
 * Opens the user-info screen for the creator of a note shown in a new-note list item. The item
 * view supplies the context used both to build the intent and to start the activity, and the note
 * supplies the creator's puid.
 */
package app.note.listener;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.widget.NewNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NewNoteAuthorClickListener implements View.OnClickListener {

    private final NewNoteItem newNoteItem;
    private final NoteInfo noteInfo;

    public NewNoteAuthorClickListener(NewNoteItem newNoteItem, NoteInfo noteInfo) {
        this.newNoteItem = newNoteItem;
        this.noteInfo = noteInfo;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the whole handler, so the launch counts
        // as one tracked click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent userInfoIntent = new Intent(newNoteItem.getContext(), LoginInfoActivity.class);
        // The creator id goes under the extra key "puid", so the receiving screen must read that
        // same key.
        userInfoIntent.putExtra("puid", noteInfo.getCreaterPuid());
        newNoteItem.getContext().startActivity(userInfoIntent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
