/*
 * Closes the popup dialog of the note list screen when the view it is set on is clicked. The
 * dialog is looked up on the screen at click time, so the click acts on whichever dialog is open
 * then.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DismissClickListener implements View.OnClickListener {

    public final NoteListActivity activity;

    public DismissClickListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The accessor can return null, and the dialog is only dismissed when one exists;
        // otherwise the click does nothing more.
        if (NoteListActivity.getPopupDialog(activity) != null) {
            NoteListActivity.getPopupDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
