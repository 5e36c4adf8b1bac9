package app.group.listener;

import android.content.Intent;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.branch.GroupFolderEditorActivity;
import com.elnoren.mobile.group.branch.GroupListFragment;
import com.elnoren.scan.ScanOptions;

import app.scan.listeners.ScanLauncher;
import app.widget.TextMenuPopup;
import app.common.util.StringUtils3;

public class AttachmentManager implements TextMenuPopup.OnItemSelectListener {

    public final GroupListFragment fragment;
    public final TextMenuPopup actionSheet;

    public AttachmentManager(GroupListFragment fragment, TextMenuPopup actionSheet) {
        this.fragment = fragment;
        this.actionSheet = actionSheet;
    }

    @Override
    public void onItemSelected(String name) {
        // The sheet is dismissed before any branch runs, including when the name matches no entry.
        actionSheet.dismissIfShowing();
        if (StringUtils3.isEqual(name, fragment.getString(R.string.menu_group_list_new_folder))) {
            // At the root folder the editor gets no parent, so the new folder is created at top
            // level.
            Intent intent = GroupListFragment.accessIsRootFolder(fragment)
                    ? GroupFolderEditorActivity.createIntent(GroupListFragment.accessActivity(fragment), null)
                    : GroupFolderEditorActivity.createIntent(GroupListFragment.accessActivity(fragment), GroupListFragment.accessCurrentGroup(fragment));
            fragment.startActivityForResult(intent, GroupListFragment.REQUEST_REFRESH_GROUP);
        } else if (StringUtils3.isEqual(name, fragment.getString(R.string.menu_group_list_new_group))) {
            GroupListFragment.accessOpenCreateGroup(fragment);
        } else if (StringUtils3.isEqual(name, fragment.getString(R.string.menu_group_list_edit))) {
            GroupListFragment.accessOpenGroupEditor(fragment, 0);
        } else if (StringUtils3.isEqual(name, fragment.getString(R.string.menu_group_list_group_market))) {
            GroupListFragment.accessOpenGroupMarket(fragment);
        } else if (StringUtils3.isEqual(name, fragment.getString(R.string.menu_group_list_scan))) {
            // 991 is the scan request code returned to the activity, not the fragment.
            ScanLauncher.startScan(fragment.getActivity(), 991, new ScanOptions.Builder().setEnabled(true).build());
        } else if (StringUtils3.isEqual(name, fragment.getString(R.string.menu_group_list_invalid_code))) {
            GroupListFragment.accessOpenInvitationPage(fragment);
        }
    }
}
