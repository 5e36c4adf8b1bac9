/*
 * Clickable text span that routes a tap to ResourceListActivity.openDetail for the activity it was
 * built with.
 */
package app.resource.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClickableDetailSpan extends ClickableSpan {
	public final ResourceListActivity owner;

	public ClickableDetailSpan(ResourceListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View widget) {
		NBSActionInstrumentation.onClickEventEnter(widget, this);
		ResourceListActivity.openDetail(owner);
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * The body is empty and super is not called, so the default link color and underline are never
	 * applied and the text keeps its surrounding style.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
	}
}
