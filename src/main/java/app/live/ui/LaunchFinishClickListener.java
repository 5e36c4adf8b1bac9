/*
 * Finishes the launch activity on click, with the handler wrapped in the performance agent's click
 * enter and exit calls.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LaunchLiveActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 关闭按钮监听器，退出直播页面
 */
@NBSInstrumented
public class LaunchFinishClickListener implements View.OnClickListener {
    public final LaunchLiveActivity activity;

    public LaunchFinishClickListener(LaunchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler and must stay paired around finish.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
