/*
 * On confirm, reads the day, hour and minute wheels, hands the values to the dialog's select
 * listener and then dismisses the dialog, whether or not a listener was set.
 */
package app.course.header;

import android.view.View;

import app.common.util.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PickerSubmitListener implements View.OnClickListener {

    public final TimeSettingDialog panel;

    public PickerSubmitListener(TimeSettingDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (TimeSettingDialog.getSelectListener(panel) != null) {
            int day = TimeSettingDialog.getDayWheel(panel).getCurrentItem();
            int hour = TimeSettingDialog.getHourWheel(panel).getCurrentItem();
            int min = TimeSettingDialog.getMinWheel(panel).getCurrentItem();
            // 列表首项不是"0分钟"时，下标加一
            if (!StringUtils.isEqual(TimeSettingDialog.getMinItems(panel).get(0), "0分钟")) {
                // A wheel index of 4 then becomes 5, the index it would have if the list still
                // started with "0分钟".
                min = min + 1;
            }
            // Day index 0 forces both hour and minute to zero, whatever those wheels show.
            if (day == 0) {
                hour = 0;
                min = 0;
            }
            TimeSettingDialog.getSelectListener(panel).onTimeSelected(day, hour, min);
        }
        panel.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
