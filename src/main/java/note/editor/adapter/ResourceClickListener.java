/*
 * Click handler for non-folder rows of NetResourceAdapter: it looks up the NetResource at the
 * view's tag position, flips its selected flag and asks the adapter to rebind that row so the
 * checkbox shows the new state.
 */
package note.editor.adapter;

import android.view.View;

import com.selnevio.garvotor.entity.NetResource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener implements View.OnClickListener {
    public final NetResourceAdapter adapter;

    public ResourceClickListener(NetResourceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int index = (int) view.getTag();
        NetResource resource = (NetResource) NetResourceAdapter.getResources(adapter).get(index);
        resource.setSelected(!resource.isSelected());
        adapter.notifyItemChanged(index);
        NBSActionInstrumentation.onClickEventExit();
    }
}
