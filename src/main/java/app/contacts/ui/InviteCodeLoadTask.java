/*
 * Handles the reply to an invite code request. On success it builds a profile holding the invite
 * code and short link and shows it in a team QR dialog; otherwise it shows a toast.
 */
package app.contacts.ui;

import android.text.TextUtils;
import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;
import app.contacts.popup.TeamQrCodeDialog;

import com.elnoren.mobile.group.UserProfile;
import com.elnoren.study.contacts.bean.CreateDeptData;
import com.fanzhou.to.TData;

public class InviteCodeLoadTask extends BaseAsyncTask {
    public final ContactSelectFragment2 fragment;

    public InviteCodeLoadTask(ContactSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object o) {
        // The progress bar is hidden first, whatever the outcome.
        fragment.progressBar.setVisibility(View.GONE);
        // The result is cast without a null check, so the task must deliver a TData.
        TData result = (TData) o;
        if (result.getResult() == 1) {
            UserProfile userProfile = new UserProfile();
            // On result 1, the data must be a Deptconfig whose config carries the short link.
            userProfile.setInviteCode(((CreateDeptData.Deptconfig) result.getData()).getIncode());
            userProfile.setInviteCodeUrl(((CreateDeptData.Deptconfig) result.getData()).getConfig().getShortlink());
            // The dialog is created once and kept on the fragment. Later replies update its
            // profile and reopen it if it was closed.
            if (ContactSelectFragment2.getQrDialog(fragment) == null) {
                ContactSelectFragment2.setQrDialog(fragment, new TeamQrCodeDialog(fragment.activity));
            }
            ContactSelectFragment2.getQrDialog(fragment).setUserProfile(userProfile);
            if (!ContactSelectFragment2.getQrDialog(fragment).isShowing() && ContactSelectFragment2.getQrDialog(fragment) != null) {
                ContactSelectFragment2.getQrDialog(fragment).show();
            }
        } else {
            String err = result.getErrorMsg();
            // An empty server message falls back to a fixed failure text.
            if (TextUtils.isEmpty(err)) {
                err = "开启部门二维码失败";
            }
            ToastUtils2.show(fragment.activity, err);
        }
    }
}
