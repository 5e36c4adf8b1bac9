/*
 * Click handler that makes a back button in the web video player behave like the system back key
 * by calling the activity's onBackPressed.
 */
package player.web.video;

import android.view.View;

import com.elnoren.mobile.player.web.WebVideoPlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener implements View.OnClickListener {
    public final WebVideoPlayerActivity activity;

    public BackClickListener(WebVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the handler; exit is reached only if
        // onBackPressed returns normally.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
