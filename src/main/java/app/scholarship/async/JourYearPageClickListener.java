/*
 * Click handler tied to one page index: a tap jumps the year activity's view pager to that page.
 * The pager is fetched from the activity on every click.
 */
package app.scholarship.async;

import android.view.View;

import com.fanzhou.scholarship.ui.JourYearActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class JourYearPageClickListener implements View.OnClickListener {
    public final int position;
    public final JourYearActivity activity;

    public JourYearPageClickListener(JourYearActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The index is the one given at construction, not the position of the tapped view.
        JourYearActivity.getViewPager(activity).setCurrentItem(position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
