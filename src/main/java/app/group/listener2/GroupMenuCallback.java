/*
 * Handles a choice from the group profile's text popup menu. The popup is closed first, then the
 * chosen label is compared with three labels supplied by GroupProfileFragment to dismiss the
 * group, open the profile editor, or open member adding. A label that matches none of them only
 * closes the popup.
 */
package app.group.listener2;

import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

import app.common.util.StringUtils3;
import app.widget.TextMenuPopup;

public class GroupMenuCallback implements TextMenuPopup.OnItemSelectListener
{
    public final TextMenuPopup permissionHelper;
    public final GroupProfileFragment activity;

    public GroupMenuCallback(GroupProfileFragment fragment, TextMenuPopup popup) {
        super();

        this.activity = fragment;
        this.permissionHelper = popup;
    }

    public void onItemSelected(String label) {
        this.permissionHelper.dismissIfShowing();
        // Labels are compared with StringUtils3.isEqual in this order, and only the first match
        // runs.
        if(StringUtils3.isEqual(label, GroupProfileFragment.getDismissLabel())) {
            GroupProfileFragment.invokeDismissGroup(this.activity);
        }
        else if(StringUtils3.isEqual(label, GroupProfileFragment.getGroupInfoLabel())) {
            // The editor receives the group as a parcelable under the key "group". It is started
            // from the fragment with REQ_PROFILE_EDIT so the fragment's onActivityResult receives
            // the result.
            Intent intent = new Intent(GroupProfileFragment.getHostActivity(this.activity), GroupProfileEditorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("group", GroupProfileFragment.getGroup(this.activity));
            intent.putExtras(bundle);
            this.activity.startActivityForResult(intent, GroupProfileFragment.REQ_PROFILE_EDIT);
        }
        else if(StringUtils3.isEqual(label, GroupProfileFragment.getAddMemberLabel())) {
            GroupProfileFragment.invokeOpenAddMember(this.activity);
        }
    }
}
