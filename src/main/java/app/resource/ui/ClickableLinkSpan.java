/*
 * Clickable text span that calls openLinkPage on the activity it was built with, and draws that
 * text blue with no underline.
 */
package app.resource.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClickableLinkSpan extends ClickableSpan {
	public final ResourceListActivity owner;

	public ClickableLinkSpan(ResourceListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View widget) {
		NBSActionInstrumentation.onClickEventEnter(widget, this);
		owner.openLinkPage();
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
