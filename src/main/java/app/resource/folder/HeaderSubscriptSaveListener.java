/*
 * Save-button handler for a HeaderSubscripItemView that forwards the click to the view's callback
 * as onSave.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.HeaderSubscripItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HeaderSubscriptSaveListener implements View.OnClickListener {
    public final HeaderSubscripItemView view;

    public HeaderSubscriptSaveListener(HeaderSubscripItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The callback field is read on each click, so it may be attached after this listener;
        // while it is null, save taps are ignored.
        if (view.callback != null) {
            view.callback.onSave();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
