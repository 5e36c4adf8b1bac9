/*
 * Closes the web viewer when its back button is tapped. It finishes the activity at once rather
 * than stepping back through page history, and it plays the same scale-in and slide-out exit
 * animations the activity uses elsewhere.
 */
package app.ui2;

import android.view.View;

import app.cover.base.ResourceUtil;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackButtonClickListener implements android.view.View.OnClickListener {
	public final WebViewerActivity activity;

	public BackButtonClickListener(WebViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// overridePendingTransition comes right after finish() so the named animations replace the
		// default exit transition.
		activity.finish();
		activity.overridePendingTransition(
				ResourceUtil.getResId(activity, "anim", "scale_in_left"),
				ResourceUtil.getResId(activity, "anim", "slide_out_right"));
		NBSActionInstrumentation.onClickEventExit();
	}
}
