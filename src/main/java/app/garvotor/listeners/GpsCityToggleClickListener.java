/*
 * Forwards each click to GpsActivity.toggleCityList for the stored activity, so that method
 * decides what the toggle shows or hides.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.GpsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GpsCityToggleClickListener implements View.OnClickListener {
    public final GpsActivity activity;

    public GpsCityToggleClickListener(GpsActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // This is a static helper that takes the activity; the listener keeps no state of its own
        // between clicks.
        GpsActivity.toggleCityList(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
