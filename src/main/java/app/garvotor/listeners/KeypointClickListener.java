/*
 * Click handler that asks the comment screen's presenter to insert a KEYPOINT item. It uses the
 * same presenter as the add-text handler but passes a type instead of typed text.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.CommentActivityBa;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KeypointClickListener implements android.view.View.OnClickListener {
    public final CommentActivityBa activity;

    public KeypointClickListener(CommentActivityBa activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CommentActivityBa.getPresenter(activity).insert(VoiceNoteItem.Type.KEYPOINT);
        NBSActionInstrumentation.onClickEventExit();
    }
}
