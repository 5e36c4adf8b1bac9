/*
 * Dismisses the time-setting dialog when its view is clicked, without reading the wheels or
 * calling the select listener's time callback.
 */
package app.course.header;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PickerClickListener implements View.OnClickListener {
    public final TimeSettingDialog panel;

    public PickerClickListener(TimeSettingDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        panel.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
