/*
 * Click handler that asks the collect helper to collect one resource for the fragment's activity,
 * reporting the result to a ResultCallback that wraps this listener.
 */
package app.note.detail;

import android.view.View;

import app.resource.ui.ResourceCollectHelper;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener3 implements View.OnClickListener {
    public final NoteDetailFragment fragment;
    public final Resource resource;

    public ResourceClickListener3(NoteDetailFragment fragment, Resource resource) {
        this.fragment = fragment;
        this.resource = resource;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Clicks that isFastClick reports as too quick are ignored; the exit call is still made
        // before returning.
        if(CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        ResourceCollectHelper.collectResource(fragment.getActivity(), resource, new ResultCallback(this));
        NBSActionInstrumentation.onClickEventExit();
    }
}
