/*
 * Runs the group-creation request and drives the creating activity's screen around it. Before the
 * request runs, it sets the title to the creating text and shows the loading view. Afterwards it
 * hides the loading view and, unless the activity's stored task was cancelled, shows the server
 * message as a toast. On success it then broadcasts the new group, fills in the local fields,
 * returns the group to the caller as the activity result, and closes the activity with a fade
 * animation.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.lib.file.FileUtils2;
import app.lib.task.BaseAsyncTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Response;
import com.elnoren.mobile.group.ui.CreateGroupSuccessActivity;
import com.elnoren.study.account.AccountManager;

import app.common.util.ToastUtils2;
import app.group.reply.ContactChangeNotifier;

public class CreateGroupTask extends BaseAsyncTask {
    public final CreateGroupSuccessActivity activity;

    public CreateGroupTask(CreateGroupSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object obj) {
        CreateGroupSuccessActivity.getLoadingView(this.activity).setVisibility(View.GONE);
        // The loading view is hidden before the cancel check, so it disappears even when the
        // result is then dropped.
        if (!CreateGroupSuccessActivity.getTask(this.activity).isCancelled()) {
            // The background step must deliver a non-null Response, because both the cast and
            // getMsg depend on it.
            Response result = (Response) obj;
            ToastUtils2.show(CreateGroupSuccessActivity.getContextOf(this.activity), result.getMsg());
            if (result.isResult()) {
                Group groupInfo = (Group) result.getData();
                // At the moment of notification, listeners see the group as the server returned
                // it; the fields below are set afterwards on the same object.
                ContactChangeNotifier.getInstance().notifyChanged(groupInfo);
                Intent resultData = new Intent();
                resultData.putExtra("createGropuSuccess", true);
                this.activity.setResult(Activity.RESULT_OK, resultData);
                // The current account becomes the creator, the member count is set to 1 and the
                // join status to 0, all before the group is parcelled for the caller.
                groupInfo.setCreaterId(AccountManager.getInstance().getCurrentAccount().getUid());
                groupInfo.setMem_count(1);
                groupInfo.setStatus_join(0);
                groupInfo.setCreateRealName(AccountManager.getInstance().getCurrentAccount().getName());
                Bundle groupInfoBundle = new Bundle();
                groupInfoBundle.putParcelable("groupInfo", groupInfo);
                // getLogo_img may be null, so the logo thumbnail is cached only when one is
                // present.
                if (groupInfo.getLogo_img() != null) {
                    FileUtils2.cacheImage(groupInfo.getLogo_img().getLitimg());
                }

                // This second setResult carries the success extra together with the group info.
                resultData.putExtras(groupInfoBundle);
                this.activity.setResult(Activity.RESULT_OK, resultData);
                // finish runs before overridePendingTransition, which is the order Android needs
                // for the exit animation to take effect.
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.hold, R.anim.alpha_out);
            }
        }
    }

    @Override
    public void onPreExecute() {
        CreateGroupSuccessActivity.getTitleView(this.activity).setText(R.string.creating_group);
        CreateGroupSuccessActivity.getLoadingView(this.activity).setVisibility(View.VISIBLE);
    }
}
