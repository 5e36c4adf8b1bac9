package com.elnoren.mobile.wifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import app.location.support.WifiPunchHelper;
import app.wifi.remind.ReminderDialogCancelListener;
import app.wifi.remind.ReminderDialogConfirmListener;
import app.wifi.remind.ReminderDialogDismissListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.bean.RemindInfo;

/**
 * Shows a due reminder ("remindInfo" extra, from the alarm or its notification) as a dialog over
 * whatever is on screen. Confirming a punch reminder (remind type 0) opens the punch screen; the
 * activity closes with its dialog.
 */
public class ReminderDialogActivity extends Activity {
    public static final String EXTRA_REMIND_INFO = "remindInfo";

    public RemindInfo remindInfo;
    public AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        remindInfo = getIntent().getParcelableExtra(EXTRA_REMIND_INFO);
        if (remindInfo == null) {
            finish();
            return;
        }
        showReminder();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        RemindInfo info = intent.getParcelableExtra(EXTRA_REMIND_INFO);
        if (info != null) {
            remindInfo = info;
            if (dialog != null) {
                dialog.setTitle(remindInfo.getTitle());
                dialog.setMessage(remindInfo.getContent());
            }
        }
    }

    private void showReminder() {
        WifiPunchHelper.isReminderShowing = true;
        dialog = new AlertDialog.Builder(this)
                .setTitle(remindInfo.getTitle())
                .setMessage(remindInfo.getContent())
                .setPositiveButton(R.string.punch_remind_confirm, new ReminderDialogConfirmListener(this))
                .setNegativeButton(R.string.punch_remind_cancel, new ReminderDialogCancelListener(this))
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new ReminderDialogDismissListener(this));
        dialog.show();
    }

    /**
     * Confirm: a punch reminder leads to the punch screen, other reminders only close.
     */
    public static void onConfirm(ReminderDialogActivity activity) {
        if (activity.remindInfo != null && activity.remindInfo.getRemindType() == 0) {
            Intent intent = new Intent(activity, WiFiPunchMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    public static void onDismissed(ReminderDialogActivity activity) {
        WifiPunchHelper.isReminderShowing = false;
        activity.dialog = null;
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
            WifiPunchHelper.isReminderShowing = false;
        }
        super.onDestroy();
    }
}
