/*
 * Turns a click on a subject item into a delete request for the resource bound at construction.
 * The resource goes to the adapter's listener through onDelete when a listener is set. The call
 * sits between NBSActionInstrumentation enter and exit calls, and exit runs after onDelete
 * returns.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ResSubjectAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubjectClickListener3 implements View.OnClickListener {
    public final ResSubjectAdapter adapter;
    public final Resource resource;

    public SubjectClickListener3(ResSubjectAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is fetched twice, once for the null check and once for the call.
        if (ResSubjectAdapter.getListener(adapter) != null) {
            ResSubjectAdapter.getListener(adapter).onDelete(resource);
        }
        NBSActionInstrumentation.onClickEventExit();

    }
}
