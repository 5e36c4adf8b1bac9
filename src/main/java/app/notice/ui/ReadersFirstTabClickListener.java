/*
 * Tapping the first readers tab moves the activity's ViewPager to page 0 and hides the hint view.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeReadersActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReadersFirstTabClickListener implements View.OnClickListener {
    public final NoticeReadersActivity activity;

    public ReadersFirstTabClickListener(NoticeReadersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NoticeReadersActivity.getViewPager(this.activity).setCurrentItem(0);
        // The hint is hidden here directly rather than depending on any page-change callback.
        NoticeReadersActivity.getHintView(this.activity).setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
