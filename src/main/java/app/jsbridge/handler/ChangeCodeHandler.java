/*
 * Changes the user's invite code on request from the page. execute hands the raw params to
 * ChangeCodeTask on TaskRunner, and the server answer comes back through deliverResult into
 * handleResult, which branches first on the result code and then on the error code. Successful
 * activation posts InviteCodeChangedEvent and closes the hosting activity, except when the host is
 * the main tab screen. The same close happens when an activity returns request code 889 with
 * RESULT_OK.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.parcel.InviteCodeChangedEvent;
import app.invitecode.InviteCodeManager;
import app.readsubject.TargetNames;
import ui.widget.ToastUtils2;
import core.util.TaskRunner;

import com.elnoren.mobile.main.ui.MainTabActivity;
import com.elnoren.mobile.study.home.InviteCode;
import com.elnoren.mobile.study.home.InviteCodeResult;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.ui.WebClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改邀请码
 */
@TargetNames(name = "CLIENT_CHANGE_CODE")
public class ChangeCodeHandler extends BaseHandler {

    /**
     * Kept separately from the base class so that ChangeCodeTask and finishActivity can reach the
     * exact activity this handler was built with.
     */
    public Activity currentActivity;

    public ChangeCodeHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
        this.currentActivity = activity;
    }

    public static void deliverResult(ChangeCodeHandler handler, String codeStr, InviteCodeResult data) {
        handler.handleResult(codeStr, data);
    }

    @Override
    public void execute(String params) {
        TaskRunner.runSafely(new ChangeCodeTask(this, params));
    }

    public static Activity getCurrentActivity(ChangeCodeHandler handler) {
        return handler.currentActivity;
    }

    private void handleResult(String codeStr, InviteCodeResult data) {
        int result = data.getResult();
        // Error code -2 starts validation against another account, built from the new uid, dxfid
        // and school name in the response; -3 shows the toast and then refreshes all account
        // states; -4 only shows the server message.
        if (result == 0) {//校验失败
            int errorCode = data.getErrorCode();
            if (errorCode == -2) {
                Account accountInfo = new Account();
                accountInfo.setUid("" + data.getData().getNewfid());
                accountInfo.setDxfid(data.getData().getNewdxfid());
                accountInfo.setSchoolname(data.getData().getNewfname());
                InviteCodeManager.getInstance().startValidation(getActivity(), accountInfo, data.getData().getLoginid(), codeStr);
            } else if (errorCode == -3) {
                ToastUtils2.showToast(getViewerFragment().getContext(), data.getErrorMsg());
                AccountManager.getInstance().refreshAllStates();
            } else if (errorCode == -4) {
                ToastUtils2.showToast(getViewerFragment().getContext(), data.getErrorMsg());
            } else {
                // Any other error code falls back to a fixed message when the server sends none.
                String message = data.getErrorMsg();
                if (message == null) {
                    message = "邀请码验证失败";
                }
                ToastUtils2.showToast(getViewerFragment().getContext(), message);
            }
        } else if (result == 1) {//校验成功
            // Result 1 writes the new invite code into the stored account through
            // InviteCodeAccountUpdater and shows the server message, but does not close the
            // activity.
            final InviteCode inviteCode = data.getData().getHomeConfig();
            AccountManager.getInstance().requestAccountUpdate(new InviteCodeAccountUpdater(this, inviteCode));
            ToastUtils2.showToast(getViewerFragment().getContext(), data.getMsg());
        } else if (result == 2) {//有激活模块
            final InviteCode inviteCode = data.getData().getHomeConfig();
            // Result 2 acts only when the code reports isActive of 1; any other value leaves the
            // screen open with no message.
            if (inviteCode.getIsActive() == 1) {
                InviteCodeManager.getInstance().activateCode(getViewerFragment().getContext(), inviteCode);
                notifyAndClose();
            }
        } else if (result == 3) {
            AccountManager.getInstance().resetOperateCallback();
        } else if (result == 4) {//补充资料
            InviteCodeManager.getInstance().showCompleteInfo(getActivity(), data.getData());
        }
    }

    private void notifyAndClose() {
        EventBus.getDefault().post(new InviteCodeChangedEvent());
        finishActivity();
    }

    private void finishActivity() {
        // The main tab activity is never finished by this handler; any other host activity is.
        if (!(currentActivity instanceof MainTabActivity)) {
            currentActivity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 889 && resultCode == Activity.RESULT_OK) {
            notifyAndClose();
        }
    }
}
