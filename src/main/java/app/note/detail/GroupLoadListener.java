/*
 * Callback for a GroupManager group load started through PopupHelper, whose owner chain leads to a
 * ShareGroupListFragment. When the load finishes, it clears the fragment's draft-loading flag. If
 * the fragment is not finishing, it then opens topic creation for the first circle leaf group, or
 * shows a notice when there are no groups.
 */
package app.note.detail;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

import java.util.List;

import app.common.util.ToastUtils2;

public class GroupLoadListener implements GroupManager.GroupLoadCallback {
    public final PopupHelper helper;

    public GroupLoadListener(PopupHelper popupHelper) {
        this.helper = popupHelper;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinished(boolean z, String str) {
        ShareGroupListFragment.setDraftLoading(this.helper.owner.owner, false);
        if (!this.helper.owner.owner.isFinishing()) {
            // The group list is read back from the GroupManager singleton rather than from the
            // callback arguments.
            List<Group> circleLeaves = GroupManager.getInstance(this.helper.owner.owner.getActivity()).getCircleLeaves();
            if (circleLeaves.isEmpty()) {
                ToastUtils2.showNotice(ShareGroupListFragment.getHostActivity(this.helper.owner.owner), ShareGroupListFragment.getHostActivity(this.helper.owner.owner).getResources().getString(R.string.create_new_topic_without_group));
                return;
            }
            ShareGroupListFragment.callOpenCreateTopic(this.helper.owner.owner, circleLeaves.get(0));
            ShareGroupListFragment.setDraftLoading(this.helper.owner.owner, false);
        }
    }
}
