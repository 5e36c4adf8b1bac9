/*
 * Click listener that sends a tap on its view to the held activity's back-press handling, with the
 * action placed between instrumentation enter and exit calls.
 */
package app.scholarship.async;

import android.view.View;

import com.fanzhou.scholarship.ui.BookNationwideCollected;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BookNationwideBackListener implements View.OnClickListener {

	public final BookNationwideCollected activity;

	public BookNationwideBackListener(BookNationwideCollected activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		// Enter comes before the back press and exit after it, so the instrumentation spans the
		// whole action.
		NBSActionInstrumentation.onClickEventEnter(paramView, this);
		activity.onBackPressed();
		NBSActionInstrumentation.onClickEventExit();
	}

}
