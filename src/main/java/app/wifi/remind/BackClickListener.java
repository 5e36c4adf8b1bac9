/*
 * Click listener that hands any click on its view to the reminder activity's onBackPressed, so the
 * view acts like the system back key.
 */
package app.wifi.remind;

import android.view.View;

import com.elnoren.mobile.wifi.WiFiOperationReminderActivity;

public class BackClickListener implements View.OnClickListener {

    public final WiFiOperationReminderActivity activity;

    public BackClickListener(WiFiOperationReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
