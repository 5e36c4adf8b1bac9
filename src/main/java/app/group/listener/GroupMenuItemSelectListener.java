/*
 * Reacts to a label chosen from the group list's text menu. Fast repeated taps are dropped, the
 * popup is closed, and the label is matched against the fragment's menu strings to pick one
 * fragment action. The invitation code entry is wrapped in a login check that runs
 * LoginCallbackOperation once the user is logged in.
 */
package app.group.listener;

import android.text.TextUtils;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import app.common.util.StringUtils3;
import app.widget.TextMenuPopup;

public class GroupMenuItemSelectListener
  implements TextMenuPopup.OnItemSelectListener
{
  public final GroupListFragment2 fragment;
  public final TextMenuPopup popup;

  public GroupMenuItemSelectListener(GroupListFragment2 fragment,
    TextMenuPopup popup)
  {
    this.fragment = fragment;
    this.popup = popup;
  }

  @Override
  public void onItemSelected(String label) {
    // A tap judged too fast returns before the dismiss call, so the popup stays open.
    if (CommonUtils.isFastClick()) {
      return;
    }

    this.popup.dismissIfShowing();

    // Labels are tested in this order and only the first match acts. A label that matches none of
    // them only closes the popup.
    if (StringUtils3.isEqual(label, this.fragment.getString(R.string.to_scan))) {
      this.fragment.startScan(); } else if (StringUtils3.isEqual(label, 
      this.fragment.getString(com.fanzhou.R.string.inviteCode_title)))
      AccountManager.getInstance().runWhenLoggedIn(this.fragment, new LoginCallbackOperation(this));
    else if (StringUtils3.isEqual(label, 
      this.fragment.getString(R.string.menu_group_list_new_folder)))
      this.fragment.openCreateFolder();
    else if (StringUtils3.isEqual(label, 
      this.fragment.getString(R.string.menu_group_list_edit)))
      this.fragment.runLoggedInAction(0);
    else if (StringUtils3.isEqual(label, 
      this.fragment.getString(R.string.menu_group_list_new_group)))
      this.fragment.openCreateGroup();
    else if (StringUtils3.isEqual(label, 
      this.fragment.getString(R.string.create_course)))
      GroupListFragment2.invokeWatchAccount(this.fragment);
    else if (TextUtils.equals(label, 
      this.fragment.getString(R.string.menu_group_list_join)))
      GroupListFragment2.openGroupMarket(this.fragment);
  }
}
