/*
 * Clickable text span that opens the group's resources through GroupResourceActivity.openResources
 * when tapped, with the call wrapped in click instrumentation.
 */
package app.group.listener2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.group.ui.GroupResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceLinkSpan extends ClickableSpan {

				public final GroupResourceActivity activity;

				public ResourceLinkSpan(GroupResourceActivity activity) {
								this.activity = activity;
				}

				@Override
				public void onClick(View view) {
								NBSActionInstrumentation.onClickEventEnter(view, this);
								GroupResourceActivity.openResources(activity);
								NBSActionInstrumentation.onClickEventExit();
				}

				@Override
				public void updateDrawState(TextPaint tp) {
								tp.setColor(0xFF0099FF);
								tp.setUnderlineText(false);
				}

}
