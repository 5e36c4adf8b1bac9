/*
 * Maps the popup menu's chosen label to a fragment action by comparing it with localized string
 * resources: open the member picker, show the ranks menu, open department building, or start a
 * group chat.
 */
package app.contacts.ui;

import android.text.TextUtils;

import app.menu.PopupMenu;

import com.elnoren.study.contacts.R;

public class GroupMenuItemClickListener implements PopupMenu.ItemSelectListener {
    public final ContactSelectFragment2 fragment;

    public GroupMenuItemClickListener(ContactSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(String key) {
        // Keys are compared as display text, so they must equal the current locale's strings
        // exactly; an unmatched key does nothing.
        if (TextUtils.equals(key, fragment.getString(R.string.myfriend_addmember))) {
            ContactSelectFragment2.openMemberPicker(fragment);
        } else if (TextUtils.equals(key, fragment.getString(R.string.pcenter_contents_ApplicationRanks))) {
            fragment.showMoreMenu();
        } else if (TextUtils.equals(key, fragment.getString(R.string.inviteCode_title))) {
            ContactSelectFragment2.openBuildDept(fragment);
        } else if (TextUtils.equals(key, fragment.getString(R.string.pcenter_notes_group_topic_groupchat))) {
            // A group chat starts only when the fragment has a current department.
            if (ContactSelectFragment2.getCurrentDept(fragment) != null) {
                ContactSelectFragment2.startGroupChat(fragment, ContactSelectFragment2.getCurrentDept(fragment));
            }
        }
    }
}
