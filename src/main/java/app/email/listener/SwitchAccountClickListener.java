/*
 * Item click handler for the account switch list. It reads the tapped User from the activity's
 * adapter and compares its login name with the one saved under sp_userName. Only for a different
 * account does it open a confirm dialog, whose confirm action is a SwitchAccountConfirmListener
 * for that user. The dialog is kept in the activity's switchDialog.
 */
package app.email.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.email.R;
import com.elnoren.email.activity.SwitchAccountActivity;
import com.elnoren.email.bean.User;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.email.common.DialogUtils;
import com.elnoren.email.utils.ResourceUtils;

// 切换账号列表项点击监听器
@NBSInstrumented
public class SwitchAccountClickListener implements AdapterView.OnItemClickListener {

    public final SwitchAccountActivity activity;

    public SwitchAccountClickListener(SwitchAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // A missing or empty adapter ends early, and the exit hook still runs so the enter and
        // exit calls stay paired.
        if (activity.accountAdapter == null || activity.accountAdapter.getCount() <= 0) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        User user = (User) activity.accountAdapter.getItem(position);
        // 切换至与当前相同账号判断
        String userName = activity.configStore.getString("sp_userName");
        // Tapping the account already in use shows nothing.
        if (!(user.getLoginName()).equals(userName)) {
            activity.switchDialog = DialogUtils.showConfirmDialog(activity, new SwitchAccountConfirmListener(this, user), ResourceUtils.getString(activity, R.string.switch_account), ResourceUtils.getString(activity, R.string.cancel), ResourceUtils.getString(activity, R.string.commit), String.format(ResourceUtils.getString(activity, R.string.switch_this_account_hint), user.getLoginName()));
        }
        // Runs on every path that gets past the adapter check, whether or not a dialog was shown.
        NBSActionInstrumentation.onItemClickExit();
    }
}
