/*
 * Forwards a tap on the keyboard's confirm key to the input listener held by the ViewNumKeyboard,
 * between the click instrumentation enter and exit hooks.
 */
package app.pay.keyboard;

import android.view.View;

import com.elnoren.mobile.pay.widget.ViewNumKeyboard;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KeyboardConfirmListener implements View.OnClickListener {

    public final ViewNumKeyboard keyboard;

    public KeyboardConfirmListener(ViewNumKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up on every tap instead of being cached, so one set on the
        // keyboard later is still picked up. With none set, the tap is dropped.
        if (ViewNumKeyboard.getInputListener(keyboard) != null) {
            ViewNumKeyboard.getInputListener(keyboard).onConfirm();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
