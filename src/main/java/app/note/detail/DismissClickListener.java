/*
 * Dismisses the given popup window when the bound view is clicked, with the dismiss call placed
 * between the instrumentation enter and exit hooks.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击关闭弹窗
 */
@NBSInstrumented
public class DismissClickListener implements View.OnClickListener {

    public final ShareGroupListFragment host;
    public final PopupWindow popup;

    public DismissClickListener(ShareGroupListFragment host, PopupWindow popup) {
        this.host = host;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup must be non-null; it is dismissed without first checking whether it is
        // showing.
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
