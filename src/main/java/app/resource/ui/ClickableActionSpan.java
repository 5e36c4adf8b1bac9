/*
 * Clickable text span that routes a tap to SearchFragment.openAction for the fragment it was built
 * with, and draws that text blue with no underline.
 */
package app.resource.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClickableActionSpan extends ClickableSpan {
	public final SearchFragment owner;

	public ClickableActionSpan(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View widget) {
		NBSActionInstrumentation.onClickEventEnter(widget, this);
		SearchFragment.openAction(owner);
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Not calling super replaces the default link styling entirely with this color and no
		// underline.
		ds.setColor(0xFF0099FF);
		ds.setUnderlineText(false);
	}
}
