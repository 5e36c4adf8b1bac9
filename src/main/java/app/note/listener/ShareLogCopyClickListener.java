/*
 * Reports a copy click on a shared log item by passing the item's NoteInfo to its listener's
 * onNoteCopied; with no listener the click has no effect.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ShareCommomLogItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareLogCopyClickListener implements View.OnClickListener {

    public final ShareCommomLogItemView logView;

    public ShareLogCopyClickListener(ShareCommomLogItemView logView) {
        this.logView = logView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ShareCommomLogItemView.getListener(logView) != null) {
            // The NoteInfo is fetched from the view at click time rather than stored in this
            // listener.
            ShareCommomLogItemView.getListener(logView).onNoteCopied(ShareCommomLogItemView.getNoteInfo(logView));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
