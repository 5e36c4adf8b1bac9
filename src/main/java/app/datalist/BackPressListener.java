/*
 * Forwards a click to the onBackPressed of the DataListFragment3 it was built with, between the
 * instrumentation's click enter and exit calls.
 */
package app.datalist;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackPressListener implements View.OnClickListener {
    public final DataListFragment3 fragment;

    public BackPressListener(DataListFragment3 f) {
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
