package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards body clicks only when a body listener is set; otherwise the click does nothing.
 */
@NBSInstrumented
public class NoteBodyClickListener2 implements View.OnClickListener {

    public final NoteDetailHeaderAdapter owner;

    public NoteBodyClickListener2(NoteDetailHeaderAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (owner.bodyListener != null) {
            owner.bodyListener.onBodyClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
