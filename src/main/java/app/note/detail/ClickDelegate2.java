/*
 * Click listener that forwards the click to NoteDetailPresenter.onActionClick for the presenter it
 * was built with. The instrumentation enter and exit hooks are placed around the call.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClickDelegate2 implements View.OnClickListener {

    public final NoteDetailPresenter presenter;

    public ClickDelegate2(NoteDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NoteDetailPresenter.onActionClick(presenter);
        NBSActionInstrumentation.onClickEventExit();
    }
}
