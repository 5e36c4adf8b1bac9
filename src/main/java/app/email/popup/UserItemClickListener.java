/*
 * Handles a tap on an account row in SwitchUserPopup. If the tapped user's login name differs from
 * the one stored under sp_userName, it records that user as selected, reports it through the
 * popup's callback and dismisses the popup. Tapping the current account does nothing.
 */
package app.email.popup;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.email.bean.User;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 用户点击事件监听器
 */
@NBSInstrumented
public class UserItemClickListener implements AdapterView.OnItemClickListener {
    public final SwitchUserPopup popup;

    public UserItemClickListener(SwitchUserPopup pw) {
        popup = pw;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // If the adapter is missing or empty, all handling is skipped.
        if (popup.userAdapter != null && popup.userAdapter.getCount() > 0) {
            User u = (User) popup.userAdapter.getItem(position);
            //判断是否是当前用户
            String nowAccount = popup.accountConfig.getString("sp_userName");
            // Compares the names as exact strings. A missing stored name never matches, so any
            // tapped user counts as a different account.
            if (!u.getLoginName().equals(nowAccount)) {
                popup.selectedUser = u;
                if (popup.selectedUser != null) {
                    SwitchUserPopup.getCallback(popup).onUserSelected(popup.selectedUser);
                    popup.dismiss();
                }
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
