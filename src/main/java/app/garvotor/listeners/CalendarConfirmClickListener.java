/*
 * Returns the chosen date range to the activity that opened the picker. On confirm it formats the
 * first and last selected dates into the startTime and endTime extras, sets RESULT_OK and closes
 * the picker.
 */
package app.garvotor.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.CalendarRangeActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Date;

@NBSInstrumented
public class CalendarConfirmClickListener implements View.OnClickListener {
    public final CalendarRangeActivity activity;

    public CalendarConfirmClickListener(CalendarRangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent intent = new Intent();
        // First and last selected dates form the range
        if (CalendarRangeActivity.getCalendarView(activity).getSelectedDates().size() > 0) {
            intent.putExtra("startTime", CalendarRangeActivity.formatDate(activity, CalendarRangeActivity.getCalendarView(activity).getSelectedDates().get(0)));
            intent.putExtra("endTime", CalendarRangeActivity.formatDate(activity, CalendarRangeActivity.getCalendarView(activity).getSelectedDates().get(CalendarRangeActivity.getCalendarView(activity).getSelectedDates().size() - 1)));
        }
        // RESULT_OK is set even with nothing selected, and the intent then carries neither extra,
        // so the receiver must check for them; a single selected date gives equal start and end.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
