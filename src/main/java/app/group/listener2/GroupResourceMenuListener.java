/*
 * Menu handler for the group resource screen. It closes the popup, then matches the chosen label
 * against three string resources to create a folder, add a resource, or open the editor for the
 * selected resource.
 */
package app.group.listener2;

import android.content.Intent;

import app.common.util.StringUtils3;
import app.widget.TextMenuPopup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.GroupResourceActivity;

public class GroupResourceMenuListener implements TextMenuPopup.OnItemSelectListener {
    public final GroupResourceActivity activity;
    public final TextMenuPopup popup;

    public GroupResourceMenuListener(GroupResourceActivity activity, TextMenuPopup popup) {
        this.activity = activity;
        this.popup = popup;
    }

    public void onItemSelected(String item) {
        // The popup closes first, even when the item matches none of the labels below.
        this.popup.dismissIfShowing();
        // Matching is by displayed text, so the menu must be built from these same string
        // resources for a branch to fire.
        if (StringUtils3.isEqual(item, this.activity.getString(R.string.menu_group_list_new_folder))) {
            GroupResourceActivity.createNewFolder(this.activity);
        } else if (StringUtils3.isEqual(item, this.activity.getString(R.string.menu_group_add_resource))) {
            GroupResourceActivity.addResource(this.activity);
        } else if (StringUtils3.isEqual(item, this.activity.getString(R.string.menu_group_list_edit))) {
            // The selected resource is stored in the shared bridge before the edit intent is built
            // from that same instance.
            ResourceEditorBridge.getInstance().setSelectedResource(GroupResourceActivity.getSelectedResource(this.activity));
            ResourceEditorBridge bridge = ResourceEditorBridge.getInstance();
            Intent intent = bridge.createEditIntent(this.activity, GroupResourceActivity.getGroup(this.activity));
            this.activity.startActivityForResult(intent, 65317);
        }
    }
}
