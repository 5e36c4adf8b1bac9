package app.contacts.ui;

import android.text.TextUtils;

import app.menu.PopupMenu;

import com.elnoren.study.contacts.R;

/**
 * Menu of a team: add members, sort the members, open the team's group chat or show its invite
 * code.
 */
public class TeamMenuItemListener implements PopupMenu.ItemSelectListener {

    public final ContactSelectFragment2 fragment;

    public TeamMenuItemListener(ContactSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(String key) {
        if (TextUtils.equals(key, fragment.getString(R.string.myfriend_addmember))) {
            fragment.openGroupMemberPicker();
        } else if (TextUtils.equals(key, fragment.getString(R.string.pcenter_contents_ApplicationRanks))) {
            fragment.showMoreMenu();
        } else if (TextUtils.equals(key, fragment.getString(R.string.pcenter_notes_group_topic_groupchat))) {
            fragment.onDeptInfo(ContactSelectFragment2.getCurrentDept(fragment));
        } else if (TextUtils.equals(key, fragment.getString(R.string.inviteCode_title))) {
            ContactSelectFragment2.showInviteCode(fragment);
        }
    }
}
