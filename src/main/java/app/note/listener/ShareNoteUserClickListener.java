/*
 * Opens the user-info screen for a shared note's creator when a user element of a shared-note item
 * is clicked. It builds the intent from that item's context and starts it from the same context.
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
public class ShareNoteUserClickListener implements View.OnClickListener {
    private final ShareNoteItemView shareItemView;
    private final NoteInfo noteInfo;

    public ShareNoteUserClickListener(ShareNoteItemView shareItemView, NoteInfo noteInfo) {
        this.shareItemView = shareItemView;
        this.noteInfo = noteInfo;
    }

    @Override
    public void onClick(View view) {
        // The launch sits between instrumentation enter and exit calls so the click is tracked as
        // a single action.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent userInfoIntent = new Intent(shareItemView.getContext(), LoginInfoActivity.class);
        // The id comes from getCreaterId and goes under the key "uid", so the receiving screen
        // must read that key.
        userInfoIntent.putExtra("uid", noteInfo.getCreaterId());
        shareItemView.getContext().startActivity(userInfoIntent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
