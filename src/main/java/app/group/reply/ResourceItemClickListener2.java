/*
 * Handles a tap on a list row in GroupResourceSelectActivity. It maps the adapter position to an
 * index into the current resource's sub-resources and opens that resource.
 */
package app.group.reply;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.group.GroupResourceSelectActivity;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceItemClickListener2 implements AdapterView.OnItemClickListener {

    public final GroupResourceSelectActivity activity;

    public ResourceItemClickListener2(GroupResourceSelectActivity groupResourceSelectActivity) {
        this.activity = groupResourceSelectActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Adapter positions count header rows first; with one header, a tap at position 3 becomes
        // index 2 of the sub-resource list.
        int position2 = position - GroupResourceSelectActivity.getListView(this.activity).getHeaderViewsCount();
        // A click on a header gives a negative index here, so it opens nothing.
        if (position2 < 0) {
            // The exit call is repeated before the early return so that every instrumentation
            // enter is matched by an exit.
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        Resource resource = GroupResourceSelectActivity.getCurrentResource(this.activity).getSubResource().get(position2);
        GroupResourceSelectActivity.openResource(this.activity, resource);
        NBSActionInstrumentation.onItemClickExit();
    }
}
