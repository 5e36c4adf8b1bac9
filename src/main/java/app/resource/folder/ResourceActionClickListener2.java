/*
 * Click handler bound to one resource row: it asks the owning adapter's action listener to open a
 * web view, passing the resource's key, the extra object captured at construction and the
 * resource's category id.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceActionClickListener2 implements View.OnClickListener {
    public final MyAndFriendsAdapter adapter;
    public final Resource resource;
    public final Object extra;

    public ResourceActionClickListener2(MyAndFriendsAdapter adapter, Resource resource, Object extra) {
        this.adapter = adapter;
        this.resource = resource;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // No null check, so the adapter's action listener must be set before a click or this
        // throws NullPointerException.
        MyAndFriendsAdapter.getActionListener(adapter).onOpenWeb(resource.getKey(), extra, resource.getCataid());
        NBSActionInstrumentation.onClickEventExit();
    }
}
