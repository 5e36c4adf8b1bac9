/*
 * Handles taps on the feed fragment's shared-item list: looks up the SharedData by the row id and
 * opens it for three type codes, while other types and id -1 do nothing beyond the instrumentation
 * calls.
 */
package app.attention.feed;

import android.view.View;
import android.widget.AdapterView;

import app.common.util.StringUtils3;

import com.elnoren.mobile.attention.model.SharedData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SharedItemClickListener implements AdapterView.OnItemClickListener {

	public final FeedFragment owner;

	public SharedItemClickListener(FeedFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		// An id of -1 cannot index the items list, so the handler returns early, still closing the
		// instrumentation event.
		if (id == -1) {
			NBSActionInstrumentation.onItemClickExit();
			return;
		}

		// The row id, not the position, is the index into the fragment's items.
		SharedData data = FeedFragment.getItems(owner)
				.get((int) id);
		// The type is compared as decimal text; the first two codes open with the extra argument
		// 2, and the third uses the shorter openShared overload.
		if (StringUtils3.isEqual(data.getType() + "",
				"100000001")
				|| StringUtils3.isEqual(data.getType() + "",
				"100000006")) {
			FeedFragment.openShared(owner, data, 2);
			NBSActionInstrumentation.onItemClickExit();
			return;
		}

		if (StringUtils3.isEqual(data.getType() + "",
				"100000004")) {
			FeedFragment.openShared(owner, data);
			NBSActionInstrumentation.onItemClickExit();
			return;
		}

		NBSActionInstrumentation.onItemClickExit();
	}

}
