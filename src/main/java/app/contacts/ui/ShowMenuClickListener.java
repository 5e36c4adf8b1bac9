/*
 * Click handler that opens the fragment's sort menu at the clicked view and updates the title,
 * except when sortType is 0.
 */
package app.contacts.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShowMenuClickListener implements View.OnClickListener {

    public final ContactSelectFragment2 fragment;

    public ShowMenuClickListener(ContactSelectFragment2 f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With sortType 0 it returns early but still makes the exit call, so every enter call is
        // matched by an exit.
        if (fragment.sortType == 0) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        fragment.showSortMenu(fragment, v);
        fragment.updateTitle(true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
