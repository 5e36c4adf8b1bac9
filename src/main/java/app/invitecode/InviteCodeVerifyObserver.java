/*
 * Drives the invite-code popup from a verification request. The loading view follows the request
 * state. On success, the server's result code picks one action: switching account, updating the
 * account's invite code, activating a home configuration, resetting an account callback, or asking
 * for more information. Every success and error path first clears the helper's selected code and
 * hides the loading view. switchAfterVerify decides only whether a successful activation is also
 * reported to the selection listener.
 */
package app.invitecode;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.study.home.InviteCode;
import com.elnoren.mobile.study.home.InviteCodeResult;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import core.util.NetworkErrorMessages;
import ui.widget.ToastUtils2;

/**
 * Observer for invite code verification result
 *
 */
public class InviteCodeVerifyObserver implements Observer<Resource2<InviteCodeResult>> {

    public final InviteCodeHelper owner;
    public final InviteCode inviteCode;
    public final boolean switchAfterVerify;

    public InviteCodeVerifyObserver(InviteCodeHelper owner, InviteCode inviteCode, boolean switchAfterVerify) {
        this.owner = owner;
        this.inviteCode = inviteCode;
        this.switchAfterVerify = switchAfterVerify;
    }

    @Override
    public void onChanged(@Nullable Resource2<InviteCodeResult> resource) {
        if (resource.isLoading()) {
            InviteCodeHelper.getLoadingView(owner).setVisibility(View.VISIBLE);
        }
        else if (resource.isSuccess()) {
            InviteCodeHelper.setSelectedCode(owner, null);
            InviteCodeHelper.getLoadingView(owner).setVisibility(View.GONE);

            InviteCodeResult result = resource.data;
            int resultCode = result.getResult();
            // Result 0 is a failure, and errorCode selects the follow-up. Error codes other than
            // -2, -3 and -4 only show a toast and leave the popup open.
            if (resultCode == 0) {
                int errorCode = result.getErrorCode();
                if (errorCode == -2) {
                    // Error -2 builds a minimal Account holding only the target uid, dxfid and
                    // school name from the response. It passes that account to startValidation
                    // with the returned login id and this code's dwcode. The numeric new fid
                    // becomes a string by concatenation with an empty string.
                    Account accountCopy = new Account();
                    accountCopy.setUid("" + result.getData().getNewfid());

                    accountCopy.setDxfid(result.getData().getNewdxfid());
                    accountCopy.setSchoolname(result.getData().getNewfname());

                    InviteCodeManager.getInstance().startValidation(InviteCodeHelper.getFragment(owner).getActivity(), accountCopy, result.getData().getLoginid(), inviteCode.getDwcode());
                    InviteCodeHelper.getPopupWindow(owner).dismiss();
                }
                else if (errorCode == -3) {
                    ToastUtils2.showToast(InviteCodeHelper.getFragment(owner).getContext(), result.getErrorMsg());
                    InviteCodeHelper.getPopupWindow(owner).dismiss();

                    // Error -3 also refreshes all account states after the popup is closed.
                    AccountManager.getInstance().refreshAllStates();
                }
                else if (errorCode == -4) {
                    ToastUtils2.showToast(InviteCodeHelper.getFragment(owner).getContext(), result.getErrorMsg());
                    InviteCodeHelper.getPopupWindow(owner).dismiss();
                }
                else {
                    String message = result.getErrorMsg();
                    // A null server message falls back to a fixed local text.
                    if (message == null) {
                        message = "\u9080\u8bf7\u7801\u9a8c\u8bc1\u5931\u8d25";
                    }
                    ToastUtils2.showToast(InviteCodeHelper.getFragment(owner).getContext(), message);
                }
            }
            else if (resultCode == 1) {
                InviteCode homeConfig = result.getData().getHomeConfig();

                // Result 1 stores the returned home configuration's dwcode as the account's invite
                // code through InviteCodeAccountUpdater.
                AccountManager.getInstance().requestAccountUpdate(new InviteCodeAccountUpdater(this, homeConfig));
                ToastUtils2.showToast(InviteCodeHelper.getFragment(owner).getContext(), resource.data.getMsg());
                InviteCodeHelper.getPopupWindow(owner).dismiss();
            }
            else if (resultCode == 2) {
                // Result 2 clears the held code and closes the popup. The remaining steps run only
                // when the returned home configuration is active.
                owner.setHoldCode(null);

                InviteCodeHelper.getPopupWindow(owner).dismiss();
                InviteCode homeConfig = result.getData().getHomeConfig();
                if (homeConfig.getIsActive() == 1) {
                    InviteCodeManager.getInstance().activateCode(InviteCodeHelper.getFragment(owner).getContext(), homeConfig);
                    if (switchAfterVerify) {
                        if (InviteCodeHelper.getSelectionListener(owner) != null) {
                            // The listener receives the code that was verified, not the home
                            // configuration returned by the server.
                            InviteCodeHelper.getSelectionListener(owner).onCodeSelected(inviteCode);
                        }
                    }
                    owner.queryInviteCode(homeConfig.getDwcode());
                }
            }
            else if (resultCode == 3) {
                // Result 3 only resets the account operate callback, and the popup stays open.
                AccountManager.getInstance().resetOperateCallback();
            }
            else if (resultCode == 4) {
                // Result 4 passes the whole result data to showCompleteInfo on the hosting
                // activity and then closes the popup. Result codes outside 0 to 4 do nothing
                // beyond the common clearing.
                InviteCodeManager.getInstance().showCompleteInfo(InviteCodeHelper.getFragment(owner).getActivity(), result.getData());

                InviteCodeHelper.getPopupWindow(owner).dismiss();
            }
        }
        else if (resource.isError()) {
            // On a request error, the selection is cleared, loading is hidden and a message
            // derived from the error is shown, while the popup stays open.
            InviteCodeHelper.setSelectedCode(owner, null);
            InviteCodeHelper.getLoadingView(owner).setVisibility(View.GONE);

            ToastUtils2.showToast(InviteCodeHelper.getFragment(owner).getContext(), NetworkErrorMessages.getErrorMessage(InviteCodeHelper.getFragment(owner).getContext(), resource.error));
        }
    }
}
