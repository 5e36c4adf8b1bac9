/*
 * Forwards a click to the expand callback of the listener held by an AttachOperationFragment, and
 * does nothing when that fragment has no listener set.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CallbackClickListener2 implements View.OnClickListener {
    public final AttachOperationFragment fragment;

    public CallbackClickListener2(AttachOperationFragment attachOperationFragment) {
        this.fragment = attachOperationFragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is read twice through the static accessor, and the null check lets clicks
        // pass with no effect while no listener is attached.
        if (AttachOperationFragment.getListener(this.fragment) != null) {
            AttachOperationFragment.getListener(this.fragment).onExpand();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
