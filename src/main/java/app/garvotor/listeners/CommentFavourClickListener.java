/*
 * Handles a tap on the favourite control of the comment screen by asking the activity's presenter
 * to act on the FAVOUR item type. The listener keeps no state of its own, and the call is
 * bracketed by the instrumentation agent's click enter and exit hooks.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.CommentActivityBa;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @description: 收藏 监听器
 */
@NBSInstrumented
public class CommentFavourClickListener implements View.OnClickListener {

    public final CommentActivityBa activity;
    public CommentFavourClickListener(CommentActivityBa activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.getPresenter().onTypeClicked(VoiceNoteItem.Type.FAVOUR);
        NBSActionInstrumentation.onClickEventExit();
    }
}
