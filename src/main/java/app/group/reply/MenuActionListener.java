package app.group.reply;

import android.content.Intent;

import app.common.util.StringUtils3;
import app.widget.TextMenuPopup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.GroupInSupermaketActivity;
import com.elnoren.mobile.group.branch.GroupFolderEditorActivity;

public class MenuActionListener implements TextMenuPopup.OnItemSelectListener {
    public final GroupInSupermaketActivity activity;
    public final TextMenuPopup menu;

    public MenuActionListener(GroupInSupermaketActivity activity, TextMenuPopup menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public void onItemSelected(String text) {
        menu.dismissIfShowing();
        if (StringUtils3.equals(text, activity.getString(R.string.menu_group_list_new_folder))) {
            Intent intent = GroupFolderEditorActivity.createIntent(activity, null);
            activity.startActivityForResult(intent, 1);
        } else if (StringUtils3.equals(text, activity.getString(R.string.menu_group_list_new_group))) {
            GroupInSupermaketActivity.showCreateGroup(activity);
        } else if (StringUtils3.equals(text, activity.getString(R.string.menu_group_list_join))) {
            GroupInSupermaketActivity.showJoinGroup(activity);
        } else if (StringUtils3.equals(text, activity.getString(R.string.menu_group_list_edit))) {
            GroupInSupermaketActivity.enterEditMode(activity, 0);
        }
    }
}
