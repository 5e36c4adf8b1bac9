/*
 * Click handler that opens a web page titled from the invite_choose_unit string resource, using
 * the helper's fragment, and then closes the helper's invite-code popup.
 */
package app.invitecode;

import android.view.View;

import app.location.WebViewerLauncher;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class InviteChooseClickListener implements View.OnClickListener {

    public final InviteCodeHelper dialogOwner;

    public InviteChooseClickListener(InviteCodeHelper dialogOwner) {
        this.dialogOwner = dialogOwner;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket all of the click work, so the
        // monitoring agent measures the whole handler.
        NBSActionInstrumentation.onClickEventEnter(v, this);

        WebViewerLauncher.openWebViewer(InviteCodeHelper.getFragment(dialogOwner), InviteCodeHelper.getFragment(dialogOwner).getString(R.string.invite_choose_unit), "https://home.study-platform.example/home/getHomePage?incode=testchrole&v=2");

        InviteCodeHelper.getPopupWindow(dialogOwner).dismiss();

        NBSActionInstrumentation.onClickEventExit();
    }
}
