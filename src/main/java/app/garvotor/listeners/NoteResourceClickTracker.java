/*
 * Click listener that only passes through the instrumentation enter and exit calls, so a click on
 * its view has no other effect.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.NoteResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @描述： 点击事件，不做处理
 */
@NBSInstrumented
public class NoteResourceClickTracker implements View.OnClickListener {
    public final NoteResourceActivity activity;

    public NoteResourceClickTracker(NoteResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
