/*
 * Clears the invite-code input field of an InviteCodeFragment when its view is clicked, between
 * NBS instrumentation enter and exit calls.
 */
package app.login.avatar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClearTextClickListener implements View.OnClickListener {

    public final InviteCodeFragment fragment;

    public ClearTextClickListener(InviteCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Setting an empty string clears the text in place; the input view itself is left in the
        // fragment.
        InviteCodeFragment.getCodeInput(fragment).setText("");
        NBSActionInstrumentation.onClickEventExit();
    }
}
