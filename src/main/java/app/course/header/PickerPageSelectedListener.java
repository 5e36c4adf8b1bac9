/*
 * Adds or removes a leading "0分钟" entry in the time-setting dialog's minute wheel when a wheel
 * selection changes. Item 0 removes that entry when the day wheel is on 1 and the list still
 * starts with it, and any other item puts it back if it is missing. After each rebuild the
 * dialog's selected minute is selected again.
 */
package app.course.header;

import app.common.util.StringUtils;

import app.common.picker.listener.WheelItemSelectListener;

public class PickerPageSelectedListener implements WheelItemSelectListener {
    public final TimeSettingDialog panel;

    public PickerPageSelectedListener(TimeSettingDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(int currentItem) {
        if (currentItem == 0) {
            if (TimeSettingDialog.getDayWheel(panel).getCurrentItem() == 1 && StringUtils.isEqual(TimeSettingDialog.getMinItems(panel).get(0), "0分钟")) {
                TimeSettingDialog.getMinItems(panel).remove(0);
                TimeSettingDialog.configureWheelOf(panel, TimeSettingDialog.getMinWheel(panel), TimeSettingDialog.getMinItems(panel));
                if (TimeSettingDialog.getSelectedMinute(panel) == 0) {
                    TimeSettingDialog.getMinWheel(panel).setCurrentItem(TimeSettingDialog.getSelectedMinute(panel));
                } else {
                    // Removing the first entry moves every minute down one slot, so a selected
                    // minute of 10 goes to index 9, while a selected minute of 0 stays at index 0.
                    TimeSettingDialog.getMinWheel(panel).setCurrentItem(TimeSettingDialog.getSelectedMinute(panel) - 1);
                }
            }
        } else {
            if (!StringUtils.isEqual(TimeSettingDialog.getMinItems(panel).get(0), "0分钟")) {
                TimeSettingDialog.getMinItems(panel).add(0, "0分钟");
                TimeSettingDialog.configureWheelOf(panel, TimeSettingDialog.getMinWheel(panel), TimeSettingDialog.getMinItems(panel));
                TimeSettingDialog.getMinWheel(panel).setCurrentItem(TimeSettingDialog.getSelectedMinute(panel));
            }
        }
    }
}
