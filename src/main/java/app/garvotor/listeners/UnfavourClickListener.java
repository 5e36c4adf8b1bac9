/*
 * Marks the current item as not favoured on the comment screen when clicked. The click only
 * forwards the UNFAVOUR type to the screen's mark handler, in the same way the DOUBT and TASK
 * listeners forward theirs.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.CommentActivityBa;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UnfavourClickListener implements View.OnClickListener {

    public final CommentActivityBa activity;

    public UnfavourClickListener(CommentActivityBa activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        CommentActivityBa.getMarkHandler(activity).mark(VoiceNoteItem.Type.UNFAVOUR);
        NBSActionInstrumentation.onClickEventExit();
    }
}
