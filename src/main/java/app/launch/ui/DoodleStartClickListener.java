/*
 * Handles a tap that starts the doodle's target. Quick repeated taps are ignored, a present target
 * intent is launched over the home screen, and a missing one falls back to DoodleActivity.jump.
 * The instrumentation enter and exit calls bracket both return paths.
 */
package app.launch.ui;

import android.content.Intent;
import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.activity.DoodleActivity;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DoodleStartClickListener implements View.OnClickListener {
    public final DoodleActivity activity;

    public DoodleStartClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Intent intent = DoodleActivity.getTargetIntent(this.activity);
        if (intent != null) {
            // Clears everything queued on the activity's handler before leaving, so no pending
            // message runs after the activities start.
            DoodleActivity.getHandler(this.activity).removeCallbacksAndMessages(null);
            if (AccountManager.getInstance().isLoggedIn()) {
                // startActivities stacks the intents in order, so the target is shown on top;
                // logged-in users also get the next screen between home and the target.
                this.activity.startActivities(new Intent[]{DoodleActivity.getHomeIntent(this.activity), DoodleActivity.getNextIntent(this.activity), intent});
            } else {
                this.activity.startActivities(new Intent[]{DoodleActivity.getHomeIntent(this.activity), intent});
            }
            // Finishing removes the doodle screen, so pressing back does not return to it.
            this.activity.finish();
        } else {
            DoodleActivity.jump(this.activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
