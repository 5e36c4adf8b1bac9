/*
 * Click listener for the feed fragment whose handler only opens and closes the instrumentation
 * event; no other action runs, so the click is reported but changes nothing.
 */
package app.attention.feed;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EmptyClickListener implements View.OnClickListener {

	public final FeedFragment owner;

	public EmptyClickListener(FeedFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		NBSActionInstrumentation.onClickEventExit();
	}

}
