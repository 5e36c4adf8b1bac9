/*
 * Closes the NoticeReadersActivity it holds whenever the bound view is tapped.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeReadersActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActivityCloseClickListener implements View.OnClickListener {
    public final NoticeReadersActivity activity;

    public ActivityCloseClickListener(NoticeReadersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler, so finish runs between them and the exit
        // call still follows it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
