/*
 * Clears a chosen calendar range. A click sends empty start and end times back to whatever opened
 * the range activity, then closes that activity.
 */
package app.garvotor.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.CalendarRangeActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CalendarClearListener implements View.OnClickListener {
    public final CalendarRangeActivity activity;

    public CalendarClearListener(CalendarRangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent();
        // Both keys are set to empty strings rather than left out, so reading either extra gives
        // an empty string, not null.
        intent.putExtra("startTime","");
        intent.putExtra("endTime","");
        // The result has to be set before finish() so the caller receives it.
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
