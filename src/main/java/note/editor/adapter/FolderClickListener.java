/*
 * Click handler for folder rows of NetResourceAdapter: it reads the row position from the clicked
 * view's Integer tag and passes it to the adapter's ResourceSelectListener, doing nothing when the
 * adapter has no listener.
 */
package note.editor.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderClickListener implements View.OnClickListener {
    public final NetResourceAdapter adapter;

    public FolderClickListener(NetResourceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (NetResourceAdapter.getListener(adapter) != null) {
            int index = (int) view.getTag();
            NetResourceAdapter.getListener(adapter).onSelect(index);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
