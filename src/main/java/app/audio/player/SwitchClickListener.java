/*
 * Click listener for the floating switch that calls OnSwitchListener.onSwitch when a listener is
 * set. The handling sits between instrumentation enter and exit calls.
 */
package app.audio.player;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.audioplayer.AudioPlayerFloatSwitch;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SwitchClickListener implements View.OnClickListener {
    public final AudioPlayerFloatSwitch floatSwitch;

    public SwitchClickListener(AudioPlayerFloatSwitch floatSwitch) {
        this.floatSwitch = floatSwitch;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Checks the id of the switch's own view rather than the clicked view, so any click routed
        // here fires when that view's id is iv_switch.
        if (R.id.iv_switch == AudioPlayerFloatSwitch.getSwitchView(floatSwitch).getId()) {
            if (AudioPlayerFloatSwitch.getOnSwitchListener(floatSwitch) != null) {
                AudioPlayerFloatSwitch.getOnSwitchListener(floatSwitch).onSwitch();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
