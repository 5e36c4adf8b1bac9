/*
 * Receives row taps and switch toggles from the reminder adapter. A tap opens the reminder in that
 * row for editing. A toggle writes the new open flag into the in-memory list and the repository,
 * then refreshes the list.
 */
package app.wifi.remind;

import app.wifi.util.ListUtils;
import app.remind.db.RemindRepository;

import com.elnoren.mobile.wifi.WiFiRemindActivity;
import com.elnoren.mobile.wifi.bean.RemindInfo;

public class RemindSwitchListener2 implements RemindInfoAdapter.OnRemindActionListener {
    public final WiFiRemindActivity activity;

    public RemindSwitchListener2(WiFiRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // An empty list returns early. A position past the end of a non-empty list still makes get
        // throw.
        if (ListUtils.isEmpty(WiFiRemindActivity.getReminders(activity))) return;
        WiFiRemindActivity.editReminder(activity, WiFiRemindActivity.getReminders(activity).get(position).getRemindId());
    }

    @Override
    public void onItemCheckedChanged(int position, boolean isOpen) {
        if (ListUtils.isEmpty(WiFiRemindActivity.getReminders(activity))) return;
        RemindInfo remindInfo = WiFiRemindActivity.getReminders(activity).get(position);
        // The open flag is stored as an int: true becomes 1 and false becomes 0.
        remindInfo.setOpen(isOpen ? 1 : 0);
        WiFiRemindActivity.getReminders(activity).set(position, remindInfo);
        WiFiRemindActivity.ensureAccount(activity);
        RemindRepository.getInstance(activity).updateRemindInfo(remindInfo);
        WiFiRemindActivity.updateList(activity);
    }
}
