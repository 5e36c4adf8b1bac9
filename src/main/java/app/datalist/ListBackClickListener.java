/*
 * Passes a title-bar back tap to ListFragment.onBackPressed, bracketed by the NBS click enter and
 * exit calls, which must stay paired.
 */
package app.datalist;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Title-bar back click: goes through the fragment's back handling, which finishes the screen.
 */
@NBSInstrumented
public class ListBackClickListener implements View.OnClickListener {
    public final ListFragment fragment;

    public ListBackClickListener(ListFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The boolean onBackPressed returns is ignored here.
        fragment.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
