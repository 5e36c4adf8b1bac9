/*
 * Handles the buttons of the account-switch dialog. Cancel only closes the dialog. Confirm closes
 * it, logs out the current account, looks up server info by the chosen user's login name and
 * applies that info.
 */
package app.email.listener;

import android.view.View;

import com.elnoren.email.R;
import com.elnoren.email.activity.SwitchAccountActivity;
import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.bean.User;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SwitchAccountConfirmListener implements View.OnClickListener {
    public final User user;
    /**
     * The parent listener gives access to the activity and its switchDialog.
     */
    public final SwitchAccountClickListener parent;
    
    public SwitchAccountConfirmListener(SwitchAccountClickListener parent, User user) {
        this.parent = parent;
        this.user = user;
    }
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A click on any other view id does nothing beyond instrumentation.
        if (v.getId() == R.id.tv_cancel) {
            parent.activity.switchDialog.dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            parent.activity.switchDialog.dismiss();
            // Logout happens before the new server info is looked up and applied.
            SwitchAccountActivity.logoutCurrent(parent.activity);
            ServerInfo serverInfo = SwitchAccountActivity.findServerInfo(parent.activity, user.getLoginName());
            SwitchAccountActivity.applyServerInfo(parent.activity, serverInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
