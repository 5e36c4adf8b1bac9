package app.contacts.ui;

import android.text.TextUtils;

import app.menu.PopupMenu;

import com.elnoren.study.contacts.R;

/**
 * Like GroupMenuItemClickListener but with two items. Group chat here passes the current
 * department even when it is null.
 */
public class GroupMenuItemListener implements PopupMenu.ItemSelectListener {
    public final ContactSelectFragment2 activity;

    public GroupMenuItemListener(ContactSelectFragment2 activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(String key) {
        if (TextUtils.equals(key, activity.getString(R.string.pcenter_contents_ApplicationRanks))) {
            activity.showMoreMenu();
        } else if (TextUtils.equals(key, activity.getString(R.string.pcenter_notes_group_topic_groupchat))) {
            activity.onDeptInfo(ContactSelectFragment2.getCurrentDept(activity));
        }
    }
}
