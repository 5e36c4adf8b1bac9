/*
 * Marks the current item as a doubt on the comment screen when clicked. The click only passes the
 * DOUBT type to the screen's mark handler, which does the marking; TASK and UNFAVOUR listeners
 * follow the same pattern with their own type.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.CommentActivityBa;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DoubtClickListener implements View.OnClickListener {

    public final CommentActivityBa activity;

    public DoubtClickListener(CommentActivityBa activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CommentActivityBa.getMarkHandler(activity).mark(VoiceNoteItem.Type.DOUBT);
        NBSActionInstrumentation.onClickEventExit();
    }
}
