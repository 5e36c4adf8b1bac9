/*
 * On a click on a camera grid cell, tells the adapter's listener to clear by calling onClear, and
 * does nothing when the adapter has no listener.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClearClickListener implements View.OnClickListener {
	public final ImageGridAdapter.CameraViewHolder holder;

	public ClearClickListener(ImageGridAdapter.CameraViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The null check skips the call when no listener is registered on the adapter.
		if (ImageGridAdapter.getListener(holder.adapter) != null) {
			ImageGridAdapter.getListener(holder.adapter).onClear();
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
