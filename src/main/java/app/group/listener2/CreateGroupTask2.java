/*
 * Background task that creates a group. Before it runs, it shows a creating message and the
 * loading view, marks the activity as creating, and disables the create button. Afterwards it
 * hides the loading view and, unless the activity's create task was cancelled, toasts the response
 * message. On success it also refreshes the groups, fills in local fields on the new group and
 * hands the group to the activity. The creating flag is cleared on every path through
 * onPostExecute.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.common.util.ToastUtils2;
import app.login.avatar.AvatarPickerFragment;
import app.common.file.FileUtils2;
import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Response;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.ui.CreateNewGroupActivity;
import com.elnoren.study.account.AccountManager;

import java.io.File;

public class CreateGroupTask2 extends BaseAsyncTask {
    public final CreateNewGroupActivity activity;

    public CreateGroupTask2(CreateNewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object result) {
        CreateNewGroupActivity.getLoadingView(activity).setVisibility(View.GONE);
        // Cancellation is read from the task stored in the activity, not from this instance. When
        // that task is cancelled, the result is ignored and only the create button is made
        // clickable again.
        if (!CreateNewGroupActivity.getCreateTask(activity).isCancelled()) {
            // The result must be a Response. Its message is toasted whether the creation succeeded
            // or failed.
            Response resultParser = (Response) result;
            ToastUtils2.show(CreateNewGroupActivity.getAppContext(activity), resultParser.getMsg());
            if (resultParser.isResult()) {
                GroupManager.getInstance(CreateNewGroupActivity.getAppContext(activity)).refreshGroups(activity, GroupManager.LoadMode.REFRESH);
                Group group = (Group) resultParser.getData();
                Intent data = new Intent();
                // The result intent uses the key createGropuSuccess exactly as written, so
                // whatever reads the result must use the same spelling.
                data.putExtra("createGropuSuccess", true);
                activity.setResult(Activity.RESULT_OK, data);
                // The new group is completed from the current account: the creator id and name
                // come from that account, the member count is set to 1 and the join status to 0.
                group.setCreaterId(AccountManager.getInstance().getCurrentAccount().getUid());
                group.setMem_count(1);
                group.setStatus_join(0);
                group.setCreateRealName(AccountManager.getInstance().getCurrentAccount().getName());
                Bundle bundle = new Bundle();
                bundle.putParcelable("groupInfo", group);
                String originalLogoPath = null;
                // A local path is derived only when the group has a logo image. The picked logo
                // file is copied to that path only when both the derived path and the activity's
                // logo path are known.
                if (group.getLogo_img() != null) {
                    originalLogoPath = FileUtils2.getLocalPath(group.getLogo_img().getLitimg());
                }
                if (originalLogoPath != null && CreateNewGroupActivity.getLogoPath(activity) != null) {
                    AvatarPickerFragment.copyFile(new File(CreateNewGroupActivity.getLogoPath(activity)), new File(originalLogoPath));
                }
                // Open mode 1 opens the new group directly; any other mode hands it back through
                // returnNewGroup.
                if (CreateNewGroupActivity.getOpenMode(activity) == 1) {
                    CreateNewGroupActivity.openNewGroup(activity, group);
                } else {
                    CreateNewGroupActivity.returnNewGroup(activity, group);
                }
            }
        } else {
            CreateNewGroupActivity.getCreateButton(activity).setClickable(true);
        }
        CreateNewGroupActivity.setCreating(activity, false);
    }

    @Override
    public void onPreExecute() {
        CreateNewGroupActivity.getLoadingText(activity).setText(R.string.creating_group);
        CreateNewGroupActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        // The creating flag and the unclickable button stop another create from starting while
        // this task runs.
        CreateNewGroupActivity.setCreating(activity, true);
        CreateNewGroupActivity.getCreateButton(activity).setClickable(false);
    }

}
