/*
 * Cancel-button handler for a HeaderSubscripItemView that forwards the click to the view's
 * callback as onCancel.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.HeaderSubscripItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HeaderSubscriptCancelListener implements View.OnClickListener {
    public final HeaderSubscripItemView view;

    public HeaderSubscriptCancelListener(HeaderSubscripItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The callback is read at click time, so a callback set or cleared after construction is
        // honoured; a null callback makes the click do nothing.
        if (view.callback != null) {
            view.callback.onCancel();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
