/*
 * Click handler that opens the reply entry through the note detail presenter, wrapped by the
 * click-tracking hooks.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyClickListener implements View.OnClickListener {
    public final NoteDetailPresenter owner;

    public ReplyClickListener(NoteDetailPresenter noteDetailPresenter) {
        this.owner = noteDetailPresenter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NoteDetailPresenter.openReply(this.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
