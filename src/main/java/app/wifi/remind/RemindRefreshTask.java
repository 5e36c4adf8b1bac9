package app.wifi.remind;

import com.elnoren.mobile.wifi.WiFiRemindActivity;

/**
 * Redraws the remind list, then tells the activity the refresh is done.
 */
public class RemindRefreshTask implements Runnable {

    public final WiFiRemindActivity activity;

    public RemindRefreshTask(WiFiRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WiFiRemindActivity.getAdapter(activity).notifyDataSetChanged();
        WiFiRemindActivity.onListRefreshed(activity);
    }
}
