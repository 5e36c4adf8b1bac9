/*
 * Handles a click on a row's delete icon. It passes the row position captured when the row was
 * bound to the adapter's delete listener, and the click is wrapped in instrumentation enter and
 * exit calls.
 */
package app.weldalio.libs;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DeleteClickListener implements View.OnClickListener {
    public final RankListAdapter owner;
    public final int position;

    public DeleteClickListener(RankListAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
    	NBSActionInstrumentation.onClickEventEnter(v,this);
        // The adapter starts with a null delete listener until setDeleteListener is called, so
        // until then the click does nothing.
        if (RankListAdapter.getDeleteListener(this.owner) != null) {
            RankListAdapter.getDeleteListener(this.owner).onDelete(this.position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
