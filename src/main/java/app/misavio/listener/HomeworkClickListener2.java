/*
 * Handles the swipe delete button of a homework row: a click passes that row's HomeworkInfo to
 * onDelete of the adapter's listener, and does nothing when no listener is set; the
 * instrumentation enter and exit calls wrap the handler.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.HomeworkInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The row's swipe "delete" button: hands the homework to the adapter's listener.
 */
@NBSInstrumented
public class HomeworkClickListener2 implements View.OnClickListener {
    private final HomeworkAdapter.HomeworkViewHolder holder;
    private final HomeworkInfo info;

    public HomeworkClickListener2(HomeworkAdapter.HomeworkViewHolder holder, HomeworkInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is read from the adapter on each click, so one set after the row was bound
        // is still reached.
        if (HomeworkAdapter.getListener(holder.adapter) != null) {
            HomeworkAdapter.getListener(holder.adapter).onDelete(info);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
