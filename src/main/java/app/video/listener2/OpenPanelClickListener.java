/*
 * Click listener that opens the activity's panel by calling setPanelShown with true; the
 * instrumentation enter and exit calls bracket the handler.
 */
package app.video.listener2;

import android.view.View;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OpenPanelClickListener implements View.OnClickListener {

    public final VideoPlayerActicity activity;

    public OpenPanelClickListener(VideoPlayerActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	NBSActionInstrumentation.onClickEventEnter(v,this);
        // Only shows the panel; closing is left to other code.
        VideoPlayerActicity.setPanelShown(activity, true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
