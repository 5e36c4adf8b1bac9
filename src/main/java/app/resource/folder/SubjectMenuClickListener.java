/*
 * Click handler for the adapter's menu view. It calls onMenuClick on the adapter's menu callback
 * when one is set, and does nothing when it is null. The callback is read at click time, so it may
 * be set after this listener is created.
 */
package app.resource.folder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubjectMenuClickListener implements View.OnClickListener {
    public final ResourceAdapter2 adapter;

    public SubjectMenuClickListener(ResourceAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (ResourceAdapter2.getMenuCallback(adapter) != null) {
            ResourceAdapter2.getMenuCallback(adapter).onMenuClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
