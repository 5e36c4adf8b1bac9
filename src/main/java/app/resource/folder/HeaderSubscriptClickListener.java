/*
 * Click handler for a HeaderSubscripItemView that forwards a tap on the item to the view's
 * callback as onClick.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.ui.HeaderSubscripItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HeaderSubscriptClickListener implements View.OnClickListener {
    public final HeaderSubscripItemView view;

    public HeaderSubscriptClickListener(HeaderSubscripItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Checked on every click: with no callback set the tap is recorded by the instrumentation
        // calls but has no other effect.
        if (view.callback != null) {
            view.callback.onClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
