/*
 * Shows one reminder as a dialog over an otherwise empty activity and ties their lifetimes
 * together: dismissing the dialog finishes the activity, and destroying the activity dismisses the
 * dialog.
 */
package com.elnoren.mobile.mobileoa.schedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import app.oa.schedule.DismissDialogListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日程提醒窗口: 提醒的日程 ("scheduleInfo") 以对话框显示其标题和时间, 关闭对话框即关闭窗口
 */
public class ScheduleRemindAlertActivity extends Activity {

    public ScheduleInfo scheduleInfo;
    public AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scheduleInfo = getIntent().getParcelableExtra("scheduleInfo");
        // With no item in the Intent, the activity closes at once without a dialog.
        if (scheduleInfo == null) {
            finish();
            return;
        }
        StringBuilder message = new StringBuilder();
        // A null title is skipped, so the message can be only the time, or empty when both are
        // missing.
        if (scheduleInfo.getTitle() != null) {
            message.append(scheduleInfo.getTitle());
        }
        // Times of 0 or less are left out of the message.
        if (scheduleInfo.getHappentime() > 0) {
            message.append('\n').append(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(scheduleInfo.getHappentime())));
        }
        alertDialog = new AlertDialog.Builder(this)
                .setTitle("日程提醒")
                .setMessage(message.toString())
                .setPositiveButton("知道了", new DismissDialogListener(this))
                .create();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (alertDialog != null && alertDialog.isShowing()) {
            // The listener is cleared first so that this dismiss does not call finish() again
            // while the activity is already being destroyed.
            alertDialog.setOnDismissListener(null);
            alertDialog.dismiss();
        }
        super.onDestroy();
    }
}
