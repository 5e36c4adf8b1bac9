/*
 * Click listener for ContactSelectFragment's title. It does nothing while titleMode is 0 and
 * otherwise passes the click to handleTitleClick before refreshing the title text.
 */
package app.contacts.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToggleClickListener implements View.OnClickListener {
    public final ContactSelectFragment fragment;

    public ToggleClickListener(ContactSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Exit is called before this early return so every enter call gets its matching exit.
        if (fragment.titleMode == 0) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        ContactSelectFragment.handleTitleClick(fragment, v);
        // Runs after handleTitleClick so the text reflects any change that call made.
        fragment.updateTitleText(true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
