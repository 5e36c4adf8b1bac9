/*
 * Passes a click on the recorder control to the activity's presenter along with the activity's
 * current record action, so that action value decides what the click does. The call sits between
 * the instrumentation enter and exit calls.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @描述： 录制操作点击事件
 */
@NBSInstrumented
public class RecorderActionClickListener implements View.OnClickListener {
    public final GarvoTorActivity activity;

    public RecorderActionClickListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        GarvoTorActivity.getPresenter(activity).onRecorderAction(GarvoTorActivity.getRecordAction(activity));
        NBSActionInstrumentation.onClickEventExit();
    }
}
