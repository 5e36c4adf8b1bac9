/*
 * Opens the login info screen for the talent captured at construction. It passes the talent's tid
 * and puid, uses the adapter's activity as the starting context, and runs between the usual
 * instrumentation enter and exit calls.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.TalentData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TalentClickListener implements View.OnClickListener {

    public final ResourceAdapter2 presenter;
    public final TalentData talent;

    public TalentClickListener(ResourceAdapter2 presenter, TalentData talent) {
        this.presenter = presenter;
        this.talent = talent;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LoginInfoActivity.start(presenter.getActivity(), talent.getTid(), talent.getPuid());
        NBSActionInstrumentation.onClickEventExit();
    }
}
