/*
 * Click handler that only closes the given popup window; the owning fragment is held but not
 * called.
 */
package app.group.topic.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击后关闭弹窗
 */
@NBSInstrumented
public class PopupDismissListener implements View.OnClickListener {
    public final ImageSelectFragment owner;
    public final PopupWindow popupWindow;

    public PopupDismissListener(ImageSelectFragment owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit hooks bracket the click work, so the dismissal falls
        // between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
