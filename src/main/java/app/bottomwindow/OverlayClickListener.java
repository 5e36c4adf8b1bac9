/*
 * Click handler set on the rlpop view of the popup layout. Like the cancel button, it dismisses
 * the popup and then calls onCancel on the select listener when one is set.
 */
package app.bottomwindow;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OverlayClickListener implements View.OnClickListener {
    public final BottomOptionsWindow window;

    public OverlayClickListener(BottomOptionsWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        BottomOptionsWindow.getPopupWindow(window).dismiss();
        if (BottomOptionsWindow.getSelectListener(window) != null) {
            BottomOptionsWindow.getSelectListener(window).onCancel();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
