/*
 * Reports a delete click on a shared log item by passing the item's NoteInfo to its listener's
 * onNoteDeleted. No confirmation is shown here, and with no listener the click does nothing.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ShareCommomLogItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareLogDeleteClickListener implements View.OnClickListener {

    public final ShareCommomLogItemView logView;

    public ShareLogDeleteClickListener(ShareCommomLogItemView logView) {
        this.logView = logView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ShareCommomLogItemView.getListener(logView) != null) {
            ShareCommomLogItemView.getListener(logView).onNoteDeleted(ShareCommomLogItemView.getNoteInfo(logView));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
