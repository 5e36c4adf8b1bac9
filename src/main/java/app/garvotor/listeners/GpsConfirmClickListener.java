/*
 * Returns the chosen location from GpsActivity. The shown text, gps value, city name and selected
 * range go into an Intent as extras, and the activity sets RESULT_OK with that Intent and
 * finishes.
 */
package app.garvotor.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.GpsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GpsConfirmClickListener implements View.OnClickListener {
    public final GpsActivity activity;

    public GpsConfirmClickListener(GpsActivity acti){
        this.activity = acti;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent data = new Intent();
        data.putExtra("showValue", GpsActivity.getValueView(activity).getText().toString());
        data.putExtra("gps", GpsActivity.getGps(activity));
        data.putExtra("cityName", GpsActivity.getCityName(activity));
        // The range is the option at the wheel's current item index, so the options list and the
        // wheel must share one order. For example, wheel item 2 returns
        // getRangeOptions(activity).get(2).
        data.putExtra("range", GpsActivity.getRangeOptions(activity).get(GpsActivity.getRangeWheel(activity).getCurrentItem()));
        // setResult must come before finish so that this result is delivered with the close.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
