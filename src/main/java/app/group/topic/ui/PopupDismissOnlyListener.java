/*
 * Click handler whose only effect is to dismiss its popup window; the fragment reference is stored
 * but not used in onClick.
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
public class PopupDismissOnlyListener implements View.OnClickListener {
    public final ImageSelectFragment owner;
    public final PopupWindow popupWindow;

    public PopupDismissOnlyListener(ImageSelectFragment owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit instrumentation calls surround the dismissal as the click's body.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
