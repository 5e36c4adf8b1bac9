/*
 * Click listener that turns a tap on its view into a back press on the review activity, wrapped in
 * instrumentation enter and exit calls.
 */
package app.scholarship.async;

import android.view.View;

import com.fanzhou.scholarship.ui.BookReviewActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BookReviewBackListener implements View.OnClickListener {

	public final BookReviewActivity activity;

	public BookReviewBackListener(BookReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		NBSActionInstrumentation.onClickEventEnter(paramView, this);
		activity.onBackPressed();
		NBSActionInstrumentation.onClickEventExit();
	}
}
