/*
 * Handles the group info footer's three actions. Members and edit go straight to the fragment,
 * while clear builds a confirmation dialog whose message depends on the group's dismiss value. Its
 * cancel and OK buttons get separate listeners.
 */
package app.group.listener2;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.ViewGroupInfoFooter;

public class ClearDialogController implements ViewGroupInfoFooter.FooterListener {
    public final GroupFragment fragment;

    public ClearDialogController(GroupFragment groupFragment) {
        this.fragment = groupFragment;
    }

    @Override // com.elnoren.mobile.group.ui.ViewGroupInfoFooter.FooterListener
    public void onMembersClick() {
        GroupFragment.openMembers(this.fragment);
    }

    @Override // com.elnoren.mobile.group.ui.ViewGroupInfoFooter.FooterListener
    public void onClearClick() {
        CustomDialog cd = new CustomDialog(GroupFragment.getActivityContext(this.fragment));
        // The alternate fixed text is used only when group info exists and its dismiss value is
        // exactly 1; null info or any other value falls back to the resource message.
        if (GroupFragment.getGroupInfo(this.fragment) == null || GroupFragment.getGroupInfo(this.fragment).getDismiss() != 1) {
            cd.setMessageResId(R.string.topiclist_quite);
        } else {
            cd.setMessageText("真的要解散小组吗(>\ufe4f<)");
        }
        // The cancel listener receives both this controller and the dialog instance, while the OK
        // listener receives only the controller.
        cd.setCancelButton(this.fragment.getString(R.string.comment_cancle), new OwnerDismissDialogListener(this, cd));
        cd.setOkButton(this.fragment.getString(com.fanzhou.R.string.comment_ok), new DialogConfirmListener6(this));
        cd.show();
    }

    @Override // com.elnoren.mobile.group.ui.ViewGroupInfoFooter.FooterListener
    public void onEditClick() {
        GroupFragment.openEdit(this.fragment);
    }
}
