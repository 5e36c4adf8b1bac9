/*
 * Closes the history management screen on a click and reports RESULT_OK to the caller before
 * finishing. The instrumentation enter and exit calls bracket the handling.
 */
package app.garvotor.listeners;

import android.app.Activity;
import android.view.View;

import com.selnevio.garvotor.activity.HistoryManagementActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @描述： 关闭按钮事件
 */
@NBSInstrumented
public class HistoryCloseClickListener implements View.OnClickListener {
    public final HistoryManagementActivity activity;

    public HistoryCloseClickListener(HistoryManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // setResult comes before finish so that the result is delivered with the closing activity.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
