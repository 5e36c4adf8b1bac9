/*
 * Forwards a click to the owning RecyclerDataListFragment's onBackPressed, between the
 * instrumentation's click enter and exit calls. That fragment installs this listener on its title
 * bar's back icon.
 */
package app.datalist;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener implements View.OnClickListener {
    public final RecyclerDataListFragment fragment;

    public BackClickListener(RecyclerDataListFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        fragment.onBackPressed();
        // Exit runs only if onBackPressed returns normally; an exception thrown there skips it.
        NBSActionInstrumentation.onClickEventExit();
    }
}
