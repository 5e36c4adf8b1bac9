/*
 * Observes the quit-invite-code request. It shows the loading view while the request is pending,
 * hides it on any outcome, and toasts either the server's message or a network error text. When
 * the server returns result 1, it also removes the quit code from InviteCodeManager's stored data,
 * using the code string captured at construction.
 */
package app.invitecode;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.net.resource.Resource2;

import com.elnoren.mobile.study.model.Data;

import core.util.NetworkErrorMessages;
import ui.widget.ToastUtils2;

public class InviteCodeQuitObserver implements Observer<Resource2<Data>> {

    public final InviteCodeHelper owner;
    public final String inviteCodeValue;

    public InviteCodeQuitObserver(InviteCodeHelper owner, String inviteCode) {
        this.owner = owner;
        this.inviteCodeValue = inviteCode;
    }

    @Override
    public void onChanged(@Nullable Resource2<Data> resource) {
        if (resource.isLoading()) {
            InviteCodeHelper.getLoadingView(owner).setVisibility(View.VISIBLE);
        }
        else if (resource.isSuccess()) {
            InviteCodeHelper.getLoadingView(owner).setVisibility(View.GONE);
            // Any result other than 1 shows errorMsg and leaves the stored code list untouched.
            if (resource.data.getResult() == 1) {
                ToastUtils2.showToast(InviteCodeHelper.getFragment(owner).getContext(), resource.data.getMsg());
                InviteCodeManager.getInstance().removeCode(InviteCodeHelper.getFragment(owner).getContext(), inviteCodeValue);
            }
            else {
                ToastUtils2.showToast(InviteCodeHelper.getFragment(owner).getContext(), resource.data.getErrorMsg());
            }
        }
        else if (resource.isError()) {
            InviteCodeHelper.getLoadingView(owner).setVisibility(View.GONE);
            ToastUtils2.showToast(InviteCodeHelper.getFragment(owner).getContext(), NetworkErrorMessages.getErrorMessage(InviteCodeHelper.getFragment(owner).getContext(), resource.error));
        }
    }
}
