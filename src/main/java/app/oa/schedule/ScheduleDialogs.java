/*
 * The time dialog builds its pickers, reminder box and button in code inside a scroll view,
 * starting from the schedule's time or now. Tapping the button reads the pickers into one
 * whole-minute time and hands it, with the reminder choice, to the listener before closing.
 */
package app.oa.schedule;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;

import java.util.Calendar;

/**
 * The time dialog of a schedule: the day and hour it happens, and whether to be reminded then.
 * It starts from the schedule's time (now when it has none) and reminder; confirming hands the
 * chosen time, the reminder and its time (0 without one) to the listener.
 */
public class ScheduleDialogs extends Dialog implements View.OnClickListener {

    /** Hears the time the user set for the schedule. */
    public interface ScheduleEditListener {
        /**
         * remindTime equals time when remind is true and is 0 otherwise, so a reminder always
         * fires at the moment the schedule happens.
         */
        void onTimeSet(long time, boolean remind, long remindTime);
    }

    /**
     * May be null; the dialog then starts at now with the reminder unchecked.
     */
    public final ScheduleInfo scheduleInfo;
    public ScheduleEditListener editListener;
    public DatePicker datePicker;
    public TimePicker timePicker;
    public CheckBox remindCheck;
    public Button okButton;

    public ScheduleDialogs(Context context, ScheduleInfo scheduleInfo) {
        super(context);
        this.scheduleInfo = scheduleInfo;
    }

    public void setEditListener(ScheduleEditListener editListener) {
        this.editListener = editListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        Calendar calendar = Calendar.getInstance();
        // A missing schedule or a time of 0 or less leaves the calendar at now.
        if (scheduleInfo != null && scheduleInfo.getHappentime() > 0) {
            calendar.setTimeInMillis(scheduleInfo.getHappentime());
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        // Calendar months start at 0, as DatePicker expects, so no shift is needed.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        remindCheck = new CheckBox(context);
        remindCheck.setText("到时提醒");
        // Checked only when the schedule's remindState is exactly 1.
        remindCheck.setChecked(scheduleInfo != null && scheduleInfo.getRemindState() == 1);
        okButton = new Button(context);
        okButton.setText("确定");
        okButton.setOnClickListener(this);
        content.addView(datePicker);
        content.addView(timePicker);
        content.addView(remindCheck);
        content.addView(okButton);
        ScrollView scrollView = new ScrollView(context);
        // The scroll view lets the stacked pickers scroll when they are taller than the dialog.
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds are zeroed, so picking 9:30 gives exactly 9:30:00.000 on the
        // chosen day.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long time = calendar.getTimeInMillis();
        boolean remind = remindCheck.isChecked();
        if (editListener != null) {
            editListener.onTimeSet(time, remind, remind ? time : 0);
        }
        // Dismisses even when no listener is set, so the choice is then dropped.
        dismiss();
    }
}
