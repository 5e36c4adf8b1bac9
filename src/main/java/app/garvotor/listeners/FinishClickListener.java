/*
 * Click handler that closes the image viewer by finishing its activity. No result is set, so a
 * caller that started it for a result receives RESULT_CANCELED.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.ViewImageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FinishClickListener implements android.view.View.OnClickListener {
    public final ViewImageActivity activity;

    public FinishClickListener(ViewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
