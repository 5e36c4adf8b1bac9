/*
 * Lays a DayCalendarView out at 700 by 600 px on the current month and finds today's cell in its
 * model list. It taps that cell and the next one with synthetic touches, and checks that only
 * today's tap reaches the listener, as year-month-day.
 */
package widget.calendar;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.wifi.calendarview.BaseCalendarView;
import com.elnoren.mobile.wifi.calendarview.CalendarModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DayCalendarViewTest {

    /**
     * A down and an up at the same point 10 ms apart, which the view takes as a tap at (x, y).
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tappingTodayReportsItAndTomorrowIsIgnored() {
        DayCalendarView view = new DayCalendarView(RuntimeEnvironment.getApplication());
        final List<String> clicks = new ArrayList<String>();
        view.setOnCalendarClickListener(new BaseCalendarView.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int year, int month, int day, int mode, boolean byUser, boolean isBefore) {
                clicks.add(year + "-" + month + "-" + day);
            }
        });
        Calendar today = Calendar.getInstance();
        // The month is passed 1-based while Calendar's is 0-based, and the expected string at the
        // end uses the same +1.
        view.setMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, 0);
        // The tap arithmetic assumes cells 100 by 100 px, 7 to a row. For example, index 17 is
        // tapped at (3*100+50, 2*100+50) = (350, 250).
        view.layout(0, 0, 700, 600);
        int index = -1;
        for (int i = 0; i < view.calendarModels.size(); i++) {
            if (view.calendarModels.get(i).isToady()) {
                index = i;
            }
        }
        tap(view, (index % 7) * 100 + 50, (index / 7) * 100 + 50);
        // If today is the last of the 42 cells there is no next cell, and the future-day check is
        // skipped.
        if (index + 1 < 42) {
            CalendarModel tomorrow = view.calendarModels.get(index + 1);
            tap(view, ((index + 1) % 7) * 100 + 50, ((index + 1) / 7) * 100 + 50);
            assertEquals(true, tomorrow.isFuture());
        }
        String expected = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH);
        assertEquals(1, clicks.size());
        assertEquals(expected, clicks.get(0));
    }
}
