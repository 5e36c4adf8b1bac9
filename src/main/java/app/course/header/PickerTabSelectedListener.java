/*
 * Switches the hour and minute pickers of the time-setting dialog on a wheel selection and fixes
 * up the minute list. Item 0 hides both wheels behind their cover views. Item 1 drops a leading
 * "0分钟" when the hour wheel is at 0, and any higher item puts it back if it is missing. In both of
 * those cases the wheels are shown and the covers hidden.
 */
package app.course.header;

import android.view.View;

import app.common.util.StringUtils;

import app.common.picker.listener.WheelItemSelectListener;

public class PickerTabSelectedListener implements WheelItemSelectListener {
    public final TimeSettingDialog panel;

    public PickerTabSelectedListener(TimeSettingDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(int currentItem) {
        if (currentItem == 0) {
            // The minute list is not touched here, so a "0分钟" removed earlier stays removed until
            // an item above 1 is chosen.
            TimeSettingDialog.getHourCoverView(panel).setVisibility(View.VISIBLE);
            TimeSettingDialog.getHourWheel(panel).setVisibility(View.GONE);
            TimeSettingDialog.getMinCoverView(panel).setVisibility(View.VISIBLE);
            TimeSettingDialog.getMinWheel(panel).setVisibility(View.GONE);
        } else {
            if (currentItem == 1) {
                if (TimeSettingDialog.getHourWheel(panel).getCurrentItem() == 0 && StringUtils.isEqual(TimeSettingDialog.getMinItems(panel).get(0), "0分钟")) {
                    TimeSettingDialog.getMinItems(panel).remove(0);
                    TimeSettingDialog.configureWheelOf(panel, TimeSettingDialog.getMinWheel(panel), TimeSettingDialog.getMinItems(panel));
                    if (TimeSettingDialog.getSelectedMinute(panel) == 0) {
                        TimeSettingDialog.getMinWheel(panel).setCurrentItem(0);
                    } else {
                        // With the first entry removed, minute m sits at index m - 1, so minute 15
                        // goes to index 14, and minute 0 falls back to the first remaining entry.
                        TimeSettingDialog.getMinWheel(panel).setCurrentItem(TimeSettingDialog.getSelectedMinute(panel) - 1);
                    }
                }
            } else {
                if (!StringUtils.isEqual(TimeSettingDialog.getMinItems(panel).get(0), "0分钟")) {
                    TimeSettingDialog.getMinItems(panel).add(0, "0分钟");
                    TimeSettingDialog.configureWheelOf(panel, TimeSettingDialog.getMinWheel(panel), TimeSettingDialog.getMinItems(panel));
                    // With "0分钟" back at the front, the selected minute equals its index again, so
                    // no offset is applied.
                    TimeSettingDialog.getMinWheel(panel).setCurrentItem(TimeSettingDialog.getSelectedMinute(panel));
                }
            }
            TimeSettingDialog.getHourCoverView(panel).setVisibility(View.GONE);
            TimeSettingDialog.getHourWheel(panel).setVisibility(View.VISIBLE);
            TimeSettingDialog.getMinCoverView(panel).setVisibility(View.GONE);
            TimeSettingDialog.getMinWheel(panel).setVisibility(View.VISIBLE);
        }
    }
}
