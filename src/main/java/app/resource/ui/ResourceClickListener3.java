/*
 * Click listener for one resource row that asks the adapter's callback to open that resource as a
 * folder, with the work wrapped in instrumentation enter and exit calls.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ResSubjectEditorAdapter;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener3 implements View.OnClickListener {
    public final ResSubjectEditorAdapter adapter;
    public final Resource resource;

    public ResourceClickListener3(ResSubjectEditorAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The callback is read through the adapter's static accessor on every click, so whichever
        // callback the adapter holds at that moment receives the resource.
        ResSubjectEditorAdapter.getCallback(adapter).onEnterFolder(resource);
        NBSActionInstrumentation.onClickEventExit();
    }
}
