/*
 * Handles a tap on an invite code row's delete button, which is bound only in delete mode. It
 * skips rapid repeat taps and otherwise asks the helper to request the server action for that
 * code's dwcode.
 */
package app.invitecode;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.study.home.InviteCode;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class InviteCodeClickListener implements View.OnClickListener {
    public final InviteCodeHelper.InviteCodeAdapter adapter;
    public final InviteCode inviteCode;

    public InviteCodeClickListener(InviteCodeHelper.InviteCodeAdapter adapter, InviteCode inviteCode) {
        this.adapter = adapter;
        this.inviteCode = inviteCode;
    }

    @Override
    public void onClick(View view) {
        // Instrumentation enter and exit bracket the whole handler; exit sits outside the
        // fast-click check so it runs on both paths.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (!CommonUtils.isFastClick()) {
            InviteCodeHelper.fetchCodeInfo(adapter.helper, inviteCode.getDwcode());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
