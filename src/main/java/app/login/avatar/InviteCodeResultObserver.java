package app.login.avatar;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import app.invitecode.InviteCodeHelper;
import app.invitecode.InviteCodeManager;
import app.net.resource.Resource2;
import core.util.NetworkErrorMessages;
import ui.widget.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.study.home.InviteCode;
import com.elnoren.mobile.study.home.InviteCodeResult;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

/**
 * Watches the invite-code validation resource and drives the fragment's waiting view, toasts and
 * navigation from each state change. A loading state shows the wait view with a validating label.
 * Success and error states hide it again. On success the code branches on the result field: result
 * 0 branches again on errorCode, while results 1 to 6 each start a different follow-up. Results 1,
 * 2 and 4, and errorCodes -2, -3 and -4, finish the activity. The other results leave the screen
 * open.
 */
public class InviteCodeResultObserver implements Observer<Resource2<InviteCodeResult>> {

    public final InviteCodeFragment fragment;
    /**
     * The code the user entered; it is only needed again for the follow-up validation in the
     * errorCode -2 branch.
     */
    public final String code;

    public InviteCodeResultObserver(InviteCodeFragment fragment, String code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void onChanged(@Nullable Resource2<InviteCodeResult> resource) {
        // A loading state may arrive before the wait view is shown, so the label is set and the
        // view made visible together.
        if (resource.isLoading()) {
            ((TextView) InviteCodeFragment.getWaitView(fragment).findViewById(R.id.tvLoading)).setText(R.string.validating);
            InviteCodeFragment.getWaitView(fragment).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            InviteCodeFragment.getWaitView(fragment).setVisibility(View.GONE);
            InviteCodeResult result = resource.data;
            // Result 0 means the code was not accepted as is; errorCode picks the follow-up.
            if (resource.data.getResult() == 0) {
                int error_code = result.getErrorCode();
                if (error_code == -2) {
                    // A fresh Account is built from the returned uid, dxfid and school name, so
                    // validation runs against that account rather than the current one.
                    Account account = new Account();
                    // Concatenating with "" turns the returned numeric id into the String that
                    // setUid takes.
                    account.setUid("" + result.getData().getNewfid());
                    account.setDxfid(result.getData().getNewdxfid());
                    account.setSchoolname(result.getData().getNewfname());

                    InviteCodeManager.getInstance().startValidation(fragment.getActivity(), account, result.getData().getLoginid(), code);
                    fragment.getActivity().finish();
                } else if (error_code == -3) {
                    ToastUtils2.showToast(fragment.getContext(), result.getErrorMsg());
                    fragment.getActivity().finish();
                    // Account states are refreshed after the activity is told to finish.
                    AccountManager.getInstance().refreshAllStates();
                } else if (error_code == -4) {
                    ToastUtils2.showToast(fragment.getContext(), result.getErrorMsg());
                    fragment.getActivity().finish();
                } else {
                    String msg = result.getErrorMsg();
                    // A null server message falls back to a fixed built-in text, so the toast is
                    // never empty.
                    if (msg == null) msg = "邀请码验证失败";
                    ToastUtils2.showToast(fragment.getContext(), msg);
                }
            } else if (resource.data.getResult() == 1) {
                InviteCode inviteCode = result.getData().getHomeConfig();
                if (inviteCode != null) {
                    // The invite code is written to the account only when the home config is
                    // present; the activity finishes either way.
                    AccountManager.getInstance().requestAccountUpdate(new InviteCodeAccountUpdater(this, inviteCode));
                    ToastUtils2.showToast(fragment.getContext(), resource.data.getMsg());
                }
                fragment.getActivity().finish();
            } else if (resource.data.getResult() == 2) {
                InviteCode inviteCode = result.getData().getHomeConfig();
                if (inviteCode != null) {
                    if (inviteCode.getIsActive() == 1) {
                        InviteCodeHelper helper = new InviteCodeHelper(fragment);
                        // When the returned code is active, the held code is cleared before the
                        // new code is activated.
                        helper.setHoldCode(null);
                        InviteCodeManager.getInstance().activateCode(fragment.getContext(), inviteCode);
                    }
                    ToastUtils2.showToast(fragment.getContext(), result.getMsg());
                }
                Intent intent = new Intent();
                intent.putExtra("refreshTabHost", true);
                // setResult must be called before finish, or the caller never receives the
                // refreshTabHost flag.
                fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                fragment.getActivity().finish();
            } else if (resource.data.getResult() == 3) {
                // Result 3 neither toasts nor finishes; it only hands control to AccountManager's
                // pending jobs.
                AccountManager.dispatchJobsOf(AccountManager.getInstance());
            } else if (resource.data.getResult() == 4) {
                InviteCodeManager.getInstance().showCompleteInfo(fragment.getActivity(), resource.data.getData());
                fragment.getActivity().finish();
            } else if (resource.data.getResult() == 5) {
                InviteCodeFragment.startWebPage(fragment, resource.data.getData());
            } else if (resource.data.getResult() == 6) {
                // Only bizType 1 is acted on; any other bizType under result 6 does nothing.
                if (resource.data.getData().getBizType() == 1) {
                    InviteCodeFragment.startLoginInfo(fragment, resource.data.getData().getParams());
                }
            }
        } else if (resource.isError()) {
            InviteCodeFragment.getWaitView(fragment).setVisibility(View.GONE);
            // The raw error is mapped to a message for the user through NetworkErrorMessages using
            // the fragment's context.
            ToastUtils2.showToast(fragment.getContext(), NetworkErrorMessages.getErrorMessage(fragment.getContext(), resource.error));
        }
    }
}
