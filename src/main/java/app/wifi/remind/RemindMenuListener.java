/*
 * Handles taps on a swipe menu of the reminder list. It finds the tapped reminder by row position
 * in the activity's list, then either opens that reminder for editing or deletes it. A delete
 * first cancels the scheduled alarms, then removes the stored reminder and its config by id, and
 * finally reloads the list.
 */
package app.wifi.remind;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import app.location.support.RemindAlarmScheduler;
import app.remind.db.RemindRepository;

import com.elnoren.mobile.wifi.WiFiRemindActivity;
import com.elnoren.mobile.wifi.bean.RemindInfo;

public class RemindMenuListener implements OnItemMenuClickListener {
    public final WiFiRemindActivity activity;

    public RemindMenuListener(WiFiRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SwipeMenuBridge bridge, int position) {
        // The position argument is the row index and must be valid for the current list, or get
        // throws.
        RemindInfo remindInfo = WiFiRemindActivity.getReminders(activity).get(position);
        // Menu item 0 edits the reminder; item 1 deletes it together with its alarms and config.
        if (bridge.getPosition() == 0) {
            WiFiRemindActivity.editReminder(activity, remindInfo.getRemindId());
        } else if (bridge.getPosition() == 1) {
            WiFiRemindActivity.ensureAccount(activity);
            RemindAlarmScheduler.cancelRemindAlarms(remindInfo, activity);
            WiFiRemindActivity.ensureAccount(activity);
            RemindRepository.getInstance(activity).deleteRemindInfo(remindInfo.getRemindId());
            WiFiRemindActivity.ensureAccount(activity);
            RemindRepository.getInstance(activity).deleteRemindConfig(remindInfo.getRemindId());
            WiFiRemindActivity.refreshList(activity);
        }
        // This runs after either menu item, so the swiped row closes once the action is done.
        bridge.closeMenu();
    }
}
