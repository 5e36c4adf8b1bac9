/*
 * Click handler for the info view in the detail dialog; it asks the dialog to open the track page
 * in the web viewer activity.
 */
package app.flower.score;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 跳转轨迹页面
 */
@NBSInstrumented
public class TrajectoryClickListener implements View.OnClickListener {

    public final FlowerDetailDialog dialog;

    public TrajectoryClickListener(FlowerDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls wrap the dialog call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dialog.launchTrajectory();
        NBSActionInstrumentation.onClickEventExit();
    }
}
