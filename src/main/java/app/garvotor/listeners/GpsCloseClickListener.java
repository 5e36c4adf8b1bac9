/*
 * Finishes GpsActivity on click without calling setResult, unlike GpsConfirmClickListener. The
 * caller therefore receives Android's default RESULT_CANCELED with no location extras.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.GpsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GpsCloseClickListener implements View.OnClickListener {
    public final GpsActivity activity;

    public GpsCloseClickListener(GpsActivity acti){
        this.activity = acti;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
