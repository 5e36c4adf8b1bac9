/*
 * Tapping the second readers tab moves the activity's ViewPager to page 1 inside the
 * instrumentation calls; unlike the first-tab listener, it leaves the hint view as it is.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeReadersActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReadersSecondTabClickListener implements View.OnClickListener {
    public final NoticeReadersActivity activity;

    public ReadersSecondTabClickListener(NoticeReadersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NoticeReadersActivity.getViewPager(this.activity).setCurrentItem(1);
        NBSActionInstrumentation.onClickEventExit();
    }
}
