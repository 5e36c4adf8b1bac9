/*
 * Copies each minute-wheel selection index into the dialog's selectedMinute; the index equals the
 * minutes because the minute items run from 0 to 59.
 */
package app.course.header;

import app.common.picker.listener.WheelItemSelectListener;

public class WheelItemSelectedListener implements WheelItemSelectListener {
    // 宿主：访问宿主的相关元素.
    public final TimeSettingDialog host;

    public WheelItemSelectedListener(final TimeSettingDialog host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(int index) {
        TimeSettingDialog.setSelectedMinute(host, index);
    }
}
