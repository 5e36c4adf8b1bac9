/*
 * Click handler for the class management screen's cast bar. It reads the fragment's cast state
 * through a static accessor and calls one of two fragment actions, passing false when it loads the
 * cast classes again.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Screen-cast bar: while casting (state 1) asks whether to close it, otherwise loads the cast state
 * again, which shows the tip when another device casts.
 */
@NBSInstrumented
public class ClazzListClickListener implements View.OnClickListener {
    public final ClazzManageFragment fragment;

    public ClazzListClickListener(ClazzManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation agent's enter and exit calls bracket the whole handler, so the click
        // is timed as one action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ClazzManageFragment.getScreenCastState(fragment) == 1) {
            ClazzManageFragment.showScreenCastTip(fragment);
        } else {
            ClazzManageFragment.invokeLoadScreenCastClazzes(fragment, false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
