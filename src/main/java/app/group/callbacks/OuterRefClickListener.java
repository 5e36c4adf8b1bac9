/*
 * On tap, asks the object reached through the callback's outer field to open its outer reference.
 */
package app.group.callbacks;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OuterRefClickListener implements View.OnClickListener {
    public final PersonDynamicFragment.DynamicListCallback callback;

    public OuterRefClickListener(PersonDynamicFragment.DynamicListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Both callback and its outer field must be non-null when the tap arrives, or a
        // NullPointerException is thrown.
        callback.outer.openOuterRef();
        NBSActionInstrumentation.onClickEventExit();
    }
}
