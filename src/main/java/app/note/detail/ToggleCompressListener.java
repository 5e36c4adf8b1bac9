/*
 * Click listener whose whole work is owner.refreshFromTop, wrapped in the instrumentation enter
 * and exit calls.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Tap on the title bar: an open group list closes; otherwise the list reloads from its top.
 */
@NBSInstrumented
public class ToggleCompressListener implements View.OnClickListener {
    public final ShareGroupListFragment owner;

    public ToggleCompressListener(ShareGroupListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // refreshFromTop is a public instance method, so unlike the sibling listeners no static
        // helper is needed here.
        owner.refreshFromTop();
        NBSActionInstrumentation.onClickEventExit();
    }
}
