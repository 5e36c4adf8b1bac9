/*
 * On click, passes its one resource to the onTop method of the listener that the adapter exposes
 * through a static accessor, and does nothing when no listener is set. Adapter and resource are
 * fixed at construction, one listener instance per item.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ResSubjectAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 课程Item点击事件
 *
 */
@NBSInstrumented
public class SubjectItemClickListener implements View.OnClickListener {
    public final ResSubjectAdapter adapter;
    public final Resource resource;

    public SubjectItemClickListener(final ResSubjectAdapter adapter,
                                    final Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        if (ResSubjectAdapter.getListener(adapter) != null) {
            ResSubjectAdapter.getListener(adapter).onTop(resource);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
