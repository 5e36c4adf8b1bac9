/*
 * Clickable text span that routes a tap to SearchFragment.openHelpPage for the fragment it was
 * built with.
 */
package app.resource.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClickableHelpSpan extends ClickableSpan {
	public final SearchFragment owner;

	public ClickableHelpSpan(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View widget) {
		NBSActionInstrumentation.onClickEventEnter(widget, this);
		SearchFragment.openHelpPage(owner);
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * The body is empty and super is not called, so the default link color and underline are never
	 * applied to this span.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
	}
}
