/*
 * Closes the comment template screen when the view it is set on is clicked. The activity finishes
 * without setting a result, so the comment screen that started it with code 3002 gets a canceled
 * result.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.CommentTemplateActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TemplateCloseListener implements View.OnClickListener {

    public final CommentTemplateActivity activity;

    public TemplateCloseListener(CommentTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
