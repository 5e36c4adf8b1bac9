/*
 * Async task that shows a validating overlay on CompleteValueActivity, then acts on the TMsgNew
 * result code. Depending on the code, it finishes the activity, shows a toast or dialog, finishes
 * with a result, or hands the outcome back to the activity. The loading flag is cleared here and
 * set again at the end of onPostExecute.
 */
package app.login.avatar;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.common.dialog.CustomDialog;
import app.common.util.StringUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.login.ValidInvitationCodeResult;
import com.elnoren.mobile.login.ui.CompleteValueActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TMsgNew;

public class InviteCodeValidateTask extends BaseAsyncTask {
    public final CompleteValueActivity activity;

    public InviteCodeValidateTask(CompleteValueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        CompleteValueActivity.setLoading(activity, false);
        ((TextView) CompleteValueActivity.getLoadingLayout(activity).findViewById(R.id.tvLoading)).setText(R.string.validating);
        CompleteValueActivity.getLoadingLayout(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object result) {
        // The overlay is hidden before any branching, so no branch needs to hide it itself.
        CompleteValueActivity.getLoadingLayout(activity).setVisibility(View.GONE);
        TMsgNew response = (TMsgNew) result;
        if (response.getResult() == 1) {
            // Code 1: the account is updated only when it has no invite code yet, and the activity
            // finishes either way.
            if (StringUtils3.isEmpty(AccountManager.getInstance().getCurrentAccount().getInvitecode())) {
                AccountManager.getInstance().requestAccountUpdate(new InviteCodeUpdater(this));
            }
            activity.finish();
        } else if (response.getResult() == 0) {
            // Code 0 with a null error code just shows the message as a toast.
            if (response.getErrorCode() == null) {
                ToastUtils2.showToast(activity, response.getErrorMsg());
            } else if (StringUtils3.isEqual(response.getErrorCode(), "-3")) {
                ToastUtils2.showToast(activity, response.getErrorMsg());
                AccountManager.getInstance().refreshAllStates();
                activity.finish();
            } else if (StringUtils3.isEqual(response.getErrorCode(), "-4")) {
                String string = response.getErrorMsg();
                if (!StringUtils3.isEmptyText(string)) {
                    new CustomDialog(activity).setMessageText(string).setOkButton(R.string.ok, new DismissListener(this)).show();
                }
            } else {
                // Any other error code shows the message as a toast, falling back to a fixed text
                // when the message is blank.
                String errorMsg = response.getErrorMsg();
                if (StringUtils2.isBlank(errorMsg)) {
                    errorMsg = "邀请码验证失败";
                }
                ToastUtils2.showToast(activity, errorMsg);
            }
        } else if (response.getResult() == 2) {
            // Code 2 finishes with result -1, which is Activity.RESULT_OK, and a refreshTabHost
            // extra set to true.
            ToastUtils2.showToast(activity, response.getMsgOk());
            Intent data = new Intent();
            data.putExtra("refreshTabHost", true);
            CompleteValueActivity.finishWithResult(activity, -1, data);
        } else if (response.getResult() == 3) {
            // Code 3 defers to the activity's rejection handler; code 4 casts the payload to
            // ValidInvitationCodeResult, so the response must carry that type.
            CompleteValueActivity.onCodeRejected(activity);
        } else if (response.getResult() == 4) {
            CompleteValueActivity.showValidResult(activity, (ValidInvitationCodeResult) response.getMsg());
        }
        // Runs after every branch, including those that finish the activity; a code outside 0 to 4
        // reaches only this line and the overlay hiding.
        CompleteValueActivity.setLoading(activity, true);
    }
}
