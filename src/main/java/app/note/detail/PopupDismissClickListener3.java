/*
 * Click handler that only dismisses the captured popup, wrapped in the instrumentation enter and
 * exit calls; onClick does not use the ShareCommonLogListFragment it holds.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener3 implements View.OnClickListener {
    public final ShareCommonLogListFragment owner;
    public final PopupWindow popup;

    public PopupDismissClickListener3(ShareCommonLogListFragment owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup is dismissed without a null check, so it must be set when the listener is
        // built.
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
