/*
 * Opens the user-info screen for the creator of a note in a shared-note item view, using that
 * view's context to build and start the intent.
 */
package app.note.listener;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.widget.ShareNoteItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareNoteOwnerClickListener implements View.OnClickListener {
    private final ShareNoteItemView shareItemView;
    private final NoteInfo noteInfo;

    public ShareNoteOwnerClickListener(ShareNoteItemView shareItemView, NoteInfo noteInfo) {
        this.shareItemView = shareItemView;
        this.noteInfo = noteInfo;
    }

    @Override
    public void onClick(View view) {
        // Instrumentation enter and exit calls bracket the handler so the launch is tracked as one
        // click.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent intent = new Intent(shareItemView.getContext(), LoginInfoActivity.class);
        // The creator id goes under the key "uid" and comes from getCreaterId, so the target
        // screen must read "uid" to find the user.
        intent.putExtra("uid", noteInfo.getCreaterId());
        shareItemView.getContext().startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
