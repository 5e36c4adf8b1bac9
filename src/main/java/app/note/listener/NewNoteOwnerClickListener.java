/*
 * Opens the user-info screen for the creator of a note in a new-note list item, using the item
 * view's context to build and start the intent.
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
public class NewNoteOwnerClickListener implements View.OnClickListener {

    private final NewNoteItem newNoteItem;
    private final NoteInfo noteInfo;

    public NewNoteOwnerClickListener(NewNoteItem newNoteItem, NoteInfo noteInfo) {
        this.newNoteItem = newNoteItem;
        this.noteInfo = noteInfo;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the launch so the click is tracked as a
        // single action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent userInfoIntent = new Intent(newNoteItem.getContext(), LoginInfoActivity.class);
        // The creator's puid goes under the key "puid", so the screen it starts must read that
        // key.
        userInfoIntent.putExtra("puid", noteInfo.getCreaterPuid());
        newNoteItem.getContext().startActivity(userInfoIntent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
