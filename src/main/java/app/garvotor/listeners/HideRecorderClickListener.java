/*
 * Hides the recorder screen's title bar and clears its title state when clicked. It undoes what
 * RecorderInfoCallback sets after a title is submitted: the bar becomes GONE, the has-title flag
 * goes false and the stored title text becomes null.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HideRecorderClickListener implements View.OnClickListener {

    public final GarvoTorActivity activity;

    public HideRecorderClickListener(GarvoTorActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // GONE rather than INVISIBLE, so the bar also gives up its layout space.
        GarvoTorActivity.getTitleBar(activity).setVisibility(View.GONE);
        GarvoTorActivity.setHasTitle(activity, false);
        GarvoTorActivity.setTitleText(activity, null);
        NBSActionInstrumentation.onClickEventExit();
    }
}
