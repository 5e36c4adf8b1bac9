/*
 * Clears the chosen location in GpsActivity by emptying the gps_info text field and passing null
 * to setGps.
 */
package app.garvotor.listeners;

import android.view.View;
import android.widget.EditText;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GpsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GpsClearClickListener implements View.OnClickListener {
    public final GpsActivity activity;

    public GpsClearClickListener(GpsActivity acti){
        this.activity = acti;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The view is looked up by id on every click. The cast assumes gps_info is an EditText in
        // the activity's layout.
        EditText valueView = (EditText) activity.findViewById(R.id.gps_info);
        valueView.setText(null);
        // Both the shown text and the stored value are cleared, so the two stay in step.
        GpsActivity.setGps(activity, null);
        NBSActionInstrumentation.onClickEventExit();
    }
}
