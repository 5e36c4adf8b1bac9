package app.dalnetia.listener;

import android.view.View;

import com.elnoren.mobile.dalnetia.ui.CloudCopyRightActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click handler wrapped in instrumentation enter and exit calls.
 */
@NBSInstrumented
public class CopyRightClickListener implements View.OnClickListener {

    public final CloudCopyRightActivity activity;

    public CopyRightClickListener(CloudCopyRightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        CloudCopyRightActivity.copyRight(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
