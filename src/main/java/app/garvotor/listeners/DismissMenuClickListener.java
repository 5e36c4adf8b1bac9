/*
 * Click handler that closes the note list's popup window if the activity holds one. With no popup,
 * the click does nothing beyond the instrumentation enter and exit calls.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DismissMenuClickListener implements android.view.View.OnClickListener {
    public final NoteListActivity activity;

    public DismissMenuClickListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null check lets this listener stay attached even when the activity holds no popup
        // window.
        if (NoteListActivity.getPopupWindow(activity) != null) {
            NoteListActivity.getPopupWindow(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
