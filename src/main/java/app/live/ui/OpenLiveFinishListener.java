/*
 * Click listener that finishes the held OpenLiveActivity, returning to the previous screen. The
 * finish call sits between the NBS click enter and exit calls.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.OpenLiveActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 开启直播页面 返回上页
 */
@NBSInstrumented
public class OpenLiveFinishListener implements View.OnClickListener {

    public final OpenLiveActivity activity;

    public OpenLiveFinishListener(OpenLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
