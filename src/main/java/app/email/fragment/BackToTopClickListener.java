/*
 * On click, jumps the list to its first row and hides the button. NBSActionInstrumentation enter
 * and exit calls wrap the work.
 */
package app.email.fragment;

import android.view.View;

import com.elnoren.email.fragment.EmailPullFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The back-to-top button of the mail list: scrolls to the first mail and hides itself.
 */
@NBSInstrumented
public class BackToTopClickListener implements View.OnClickListener {
    public final EmailPullFragment fragment;

    public BackToTopClickListener(EmailPullFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // setSelection jumps straight to row 0, without a scroll animation.
        fragment.listView.setSelection(0);
        EmailPullFragment.getToTopButton(fragment).setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
