/*
 * Turns touches on a calendar view into day presses and taps by mapping each touch point to a cell
 * of a 7-column, 6-row grid and using that cell number as an index into the view's calendarModels
 * list. The view's tag holds the pressed CalendarModel and is the state the three handlers share:
 * onDown sets it, onScroll may drop it, and onSingleTapUp reads it, reports the day to the click
 * listener and clears it. Each change to a press flag is followed by a redraw request.
 */
package widget.calendar;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elnoren.mobile.wifi.calendarview.BaseCalendarView;
import com.elnoren.mobile.wifi.calendarview.CalendarModel;

public class CalendarGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final BaseCalendarView calendarView;

    public CalendarGestureListener(BaseCalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Clears any press left over from the previous gesture before a new cell is chosen.
        if (calendarView.getTag() != null) {
            CalendarModel temp = (CalendarModel) calendarView.getTag();
            temp.setPress(false);
            calendarView.setTag(null);
        }
        //按7列6行计算按下的日期位置
        float x = e.getX();
        // Example: in a 700×600 view, a touch at (250, 130) gives column 2.5 and row 1.3, so the
        // index is (int)(1×7 + 2.5) = 9. A touch on the right edge gives column 7, which is pulled
        // back to 6. The row is not clamped, so the bounds check below filters a row past the last
        // one.
        float y = (int) e.getY();
        x = x / (calendarView.getWidth() / 7f);
        x = x >= 7f ? 6f : x;
        y = y / (calendarView.getHeight() / 6f);
        int index = (int) ((int) y * 7f + x);
        if (index >= 0 && index < calendarView.calendarModels.size()) {
            CalendarModel pressedCalendar = calendarView.calendarModels.get(index);
            pressedCalendar.setPress(true);
            calendarView.setTag(pressedCalendar);
            calendarView.postInvalidate();
        }
        return super.onDown(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only a vertical step of more than 10 pixels counts. The press flag is then cleared, but
        // the tag is dropped only when the cell under the gesture's first down event holds a
        // different model from the tagged one.
        if (Math.abs(distanceY) > 10) {
            if (calendarView.getTag() != null) {
                CalendarModel temp = (CalendarModel) calendarView.getTag();
                temp.setPress(false);
                float x = e1.getX();
                float y = (int) e1.getY();
                x = x / (calendarView.getWidth() / 7f);
                x = x >= 7f ? 6f : x;
                y = y / (calendarView.getHeight() / 6f);
                int index = (int) ((int) y * 7f + x);
                if (index > 0 && index < calendarView.calendarModels.size()) {
                    CalendarModel pressedCalendar = calendarView.calendarModels.get(index);
                    if (temp != pressedCalendar) {
                        calendarView.setTag(null);
                        calendarView.postInvalidate();
                    }
                }
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Object tag = calendarView.getTag();
        if (tag != null) {
            CalendarModel temp = (CalendarModel) tag;
            temp.setPress(false);
            calendarView.postInvalidate();
            int year = temp.getYear();
            int month = temp.getMonth();
            int day = temp.getDay();
            // A disabled date loses its highlight but fires no click, and the tag is cleared
            // either way.
            if (!ListUtils.isDisabledDate(year, month, day)) {
                if (BaseCalendarView.getOnCalendarClickListener(calendarView) != null) {
                    BaseCalendarView.getOnCalendarClickListener(calendarView).onCalendarClick(year, month, day, BaseCalendarView.getCalendarMode(calendarView), true, temp.isBefore());
                }
            }
            calendarView.setTag(null);
        }
        return super.onSingleTapUp(e);
    }
}
