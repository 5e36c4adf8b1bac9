package com.elnoren.mobile.note.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.note.detail.CalendarButtonStateListener;
import app.note.detail.CalendarSelectListener;
import app.note.detail.CommLogDateSelectListener;
import app.picker.CalendarPicker;

import com.elnoren.mobile.R;
import com.elnoren.pickerview.TimePickerView;

import java.util.Date;

/**
 * Picks the start and the end date of the log notes to show. The confirm button works once both
 * are set; it opens the log list with the extras this screen got plus "startTime" and "endTime".
 */
public class CommLogCalanderSelectActivity extends FragmentActivity implements View.OnClickListener {
    public Date startDate;
    public Date endDate;
    public TextView startDateView;
    public TextView endDateView;
    public Button confirmButton;
    public CalendarPicker calendarPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_log_calendar_select);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.comm_log_calendar_title);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        startDateView = (TextView) findViewById(R.id.tvStartDate);
        endDateView = (TextView) findViewById(R.id.tvEndDate);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        calendarPicker = (CalendarPicker) findViewById(R.id.calendarPicker);
        calendarPicker.setOnCalendarChangeListener(new CalendarSelectListener(this));
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        new CalendarButtonStateListener(this).onResult(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLeft) {
            finish();
        } else if (id == R.id.tvStartDate) {
            showDatePicker(v, true, startDate);
        } else if (id == R.id.tvEndDate) {
            showDatePicker(v, false, endDate);
        } else if (id == R.id.btnConfirm) {
            Intent intent = new Intent(this, ShareCommonLogListActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            intent.putExtra("startTime", startDate);
            intent.putExtra("endTime", endDate);
            startActivity(intent);
            finish();
        }
    }

    /** A day picker for the start or the end date; when it closes the confirm button is updated. */
    private void showDatePicker(View v, boolean start, Date current) {
        TimePickerView picker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        if (current != null) {
            picker.setTime(current);
        }
        picker.setOnTimeSelectListener(new CommLogDateSelectListener(this, start));
        picker.setOnDismissListener(new CalendarButtonStateListener(this));
        picker.show(v);
    }

    // ---- accessors for the pieces taken out of this class ----

    public static Date getStartDate(CommLogCalanderSelectActivity a) {
        return a.startDate;
    }

    public static Date getEndDate(CommLogCalanderSelectActivity a) {
        return a.endDate;
    }

    public static void setStartDate(CommLogCalanderSelectActivity a, Date date) {
        a.startDate = date;
    }

    public static void setEndDate(CommLogCalanderSelectActivity a, Date date) {
        a.endDate = date;
    }

    public static TextView getStartDateView(CommLogCalanderSelectActivity a) {
        return a.startDateView;
    }

    public static TextView getEndDateView(CommLogCalanderSelectActivity a) {
        return a.endDateView;
    }

    public static Button getConfirmButton(CommLogCalanderSelectActivity a) {
        return a.confirmButton;
    }
}
