/*
 * Click handler held by a NoteDetailFragment.ReplyPositionLoader. A tap reaches through the
 * loader's owner field to call NoteDetailFragment.callLoadReplyPosition on that fragment, inside
 * the instrumentation enter/exit pair.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OuterClickListener implements View.OnClickListener {
    public final NoteDetailFragment.ReplyPositionLoader owner;

    public OuterClickListener(NoteDetailFragment.ReplyPositionLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NoteDetailFragment.callLoadReplyPosition(owner.owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
