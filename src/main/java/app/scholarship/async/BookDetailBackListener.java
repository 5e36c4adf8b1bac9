/*
 * Click handler that sends a back press to the activity owned by the detail helper, so the tapped
 * control acts like the system back key. The back press is wrapped in instrumentation enter and
 * exit calls.
 */
package app.scholarship.async;

import android.view.View;

import com.fanzhou.scholarship.ui.BookDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BookDetailBackListener implements View.OnClickListener {

    public final BookDetailActivity.DetailHelper detailActivity;

    public BookDetailBackListener(BookDetailActivity.DetailHelper detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        detailActivity.getActivity().onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
