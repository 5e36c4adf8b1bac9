/*
 * Popup menu handler with two actions: the ranks label opens the fragment's more menu, and the
 * group-chat label opens department info for the current department.
 */
package app.contacts.ui;

import android.text.TextUtils;

import app.menu.PopupMenu;

import com.elnoren.study.contacts.R;

public class GroupMenuItemListener implements PopupMenu.ItemSelectListener {
    public final ContactSelectFragment2 fragment;

    public GroupMenuItemListener(ContactSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(String key) {
        // Labels are matched against localized strings; any other key is ignored.
        if (TextUtils.equals(key, fragment.getString(R.string.pcenter_contents_ApplicationRanks))) {
            fragment.showMoreMenu();
        } else if (TextUtils.equals(key, fragment.getString(R.string.pcenter_notes_group_topic_groupchat))) {
            fragment.onDeptInfo(ContactSelectFragment2.getCurrentDept(fragment));
        }
    }
}
