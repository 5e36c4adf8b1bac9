/*
 * On a click, finishes the note resource screen without setting a result, between the
 * instrumentation enter and exit calls.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.NoteResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @描述： 关闭页面
 */
@NBSInstrumented
public class NoteResourceCloseClickListener implements View.OnClickListener {
    public final NoteResourceActivity activity;

    public NoteResourceCloseClickListener(NoteResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // finish only asks for the screen to close, so the exit call after it still runs within
        // this handler.
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
