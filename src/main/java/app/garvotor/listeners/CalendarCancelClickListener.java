/*
 * Closes the date-range picker on cancel. Unlike the confirm button, it sets no result here, so
 * this click hands no start or end time back.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.CalendarRangeActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CalendarCancelClickListener implements View.OnClickListener {
    public final CalendarRangeActivity activity;

    public CalendarCancelClickListener(CalendarRangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
