/*
 * Click listener that opens the login-info screen for one talent entry, passing the adapter's host
 * activity and the talent's tid and puid. It calls the opener directly, with no listener lookup,
 * between the click instrumentation's enter and exit calls.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.TalentData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TalentClickListener implements View.OnClickListener {
    public final MyAndFriendsAdapter presenter;
    public final TalentData talent;

    public TalentClickListener(MyAndFriendsAdapter presenter, TalentData talent) {
        this.presenter = presenter;
        this.talent = talent;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LoginInfoActivity.openLoginInfo(
                MyAndFriendsAdapter.getHostActivity(presenter),
                talent.getTid(),
                talent.getPuid()
        );
        NBSActionInstrumentation.onClickEventExit();
    }
}
