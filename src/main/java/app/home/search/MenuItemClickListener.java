/*
 * Handles picks from the home pop-up menu by matching the chosen label against string resources.
 * The scan label opens the scanner. The invite code label opens the invitation code screen when
 * someone is logged in. When logged out, it resets the account manager's pending operation
 * instead. Labels that match neither do nothing.
 */
package app.home.search;

import android.content.Intent;

import com.elnoren.mobile.R;
import com.elnoren.mobile.login.ui.InvitationCodeActivity;
import com.elnoren.mobile.main.ui.MainTabActivity;
import com.elnoren.study.account.AccountManager;

import app.common.util.StringUtils3;
import app.menu.PopupMenu;

import java.util.Objects;

public class MenuItemClickListener implements PopupMenu.ItemSelectListener {
    public final HomeFragment fragment;

    public MenuItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(String item) {
        // Items are matched by their shown text, so menu labels must equal these resource strings
        // exactly.
        if (Objects.equals(item, fragment.getString(R.string.to_scan))) {
            fragment.openScanner();
        } else if (StringUtils3.equals(item, fragment.getString(com.fanzhou.R.string.inviteCode_title))) {
            if (AccountManager.getInstance().isLoggedOut()) {
                AccountManager.getInstance().resetOperateCallback();
            } else {
                Intent intent = new Intent(fragment.getContext(), InvitationCodeActivity.class);
                // Tells the invitation screen it came from the home update path and that binding a
                // home is not required.
                intent.putExtra("fromWhere", "home_update");
                intent.putExtra("mustBindHome", 0);
                // REQUEST_INVITE_CODE lets the hosting activity pick out this result in
                // onActivityResult.
                fragment.getActivity().startActivityForResult(intent, MainTabActivity.REQUEST_INVITE_CODE);
            }
        }
    }
}
