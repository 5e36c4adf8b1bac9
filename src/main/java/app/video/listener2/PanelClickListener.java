/*
 * Click listener that shows the activity's list panel through setListPanelShown with true, wrapped
 * in the instrumentation enter and exit calls.
 */
package app.video.listener2;

import android.view.View;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PanelClickListener implements View.OnClickListener {

    public final VideoPlayerActicity activity;

    public PanelClickListener(VideoPlayerActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	NBSActionInstrumentation.onClickEventEnter(v,this);
        // Only shows the list panel.
        VideoPlayerActicity.setListPanelShown(activity, true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
