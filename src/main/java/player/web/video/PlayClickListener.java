/*
 * Click handler that asks the web video player activity's play controller to toggle playback,
 * bracketed by instrumentation enter and exit calls.
 */
package player.web.video;

import android.view.View;

import com.elnoren.mobile.player.web.WebVideoPlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayClickListener implements View.OnClickListener {
    public final WebVideoPlayerActivity activity;

    public PlayClickListener(WebVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The controller is fetched through the activity's static accessor at click time, so each
        // click uses the controller the activity holds then.
        WebVideoPlayerActivity.getPlayController(activity).togglePlay();
        NBSActionInstrumentation.onClickEventExit();
    }
}
