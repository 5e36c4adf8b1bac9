/*
 * Handles taps on the attach panel's operation grid: it reads the tapped Point2 item from the
 * adapter and passes its x value to the fragment's selectable, if one is set.
 */
package app.chat.group2;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import chat.info.Point2;

@NBSInstrumented
public class SelectItemClickListener implements AdapterView.OnItemClickListener {

    private final AttachPanelFragment owner;

    private final OperationItemAdapter adapter;

    public SelectItemClickListener(AttachPanelFragment owner, OperationItemAdapter adapter) {
		this.owner = owner;
		this.adapter = adapter;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The instrumentation exit call has to run on every path, so any early return added here
		// must call it first.
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		Point2 item = adapter.getItem(position);
		if (AttachPanelFragment.getSelectable(owner) != null) {
			AttachPanelFragment.getSelectable(owner).selectIndex(item.getX());
		}
		NBSActionInstrumentation.onItemClickExit();
	}

}
