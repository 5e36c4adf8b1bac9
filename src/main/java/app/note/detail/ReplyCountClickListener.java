/*
 * Holds only the header adapter and fetches its callback through getCallback at click time, so a
 * callback set or cleared after binding takes effect. Instrumentation enter and exit calls wrap
 * the whole handler, including the case with no callback.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards a click on the reply count of the reply header to the body callback as a comment click. Does
 * nothing when no callback is set.
 */
@NBSInstrumented
public class ReplyCountClickListener implements View.OnClickListener {
    public final NoteDetailHeaderAdapter2 adapter;

    public ReplyCountClickListener(NoteDetailHeaderAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (NoteDetailHeaderAdapter2.getCallback(this.adapter) != null) {
            NoteDetailHeaderAdapter2.getCallback(this.adapter).onCommentClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
