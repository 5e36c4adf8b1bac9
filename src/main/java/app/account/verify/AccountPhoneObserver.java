/*
 * Turns each state of the user-rights request that BindPhoneHelper.checkMustBindPhone observes
 * into calls on a BindPhoneCallback. When a response succeeds with result 1, the account's puid
 * and the server's mustPhone value go into BindPhoneHelper's static cache, and then mustPhone is
 * reported. Any other result, and any error state, reports -1.
 */
package app.account.verify;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.study.account.CheckPhoneResult;
import com.elnoren.mobile.study.api.Data;
import com.elnoren.study.account.model.Account;

/**
 * Class: AccountPhoneObserver
 * Package: app.mobile.main.account
 */
public class AccountPhoneObserver implements Observer<Resource2<Data<CheckPhoneResult>>> {
    private final BindPhoneHelper owner;
    private final BindPhoneHelper.BindPhoneCallback callback;
    private final Account account;


    public AccountPhoneObserver(BindPhoneHelper owner, BindPhoneHelper.BindPhoneCallback callback, Account account) {
        this.owner = owner;
        this.callback = callback;
        this.account = account;
    }

    @Override
    public void onChanged(@Nullable Resource2<Data<CheckPhoneResult>> resource) {
        if (resource.isLoading()) {
            if (callback != null) {
                callback.onAlreadyBound();
            }
        } else if (resource.isSuccess()) {
            Data<CheckPhoneResult> data = resource.data;
            // Caching the puid with mustPhone matters: if mustPhone is 0, the next
            // checkMustBindPhone call for the same puid answers without sending a request.
            if (data.getResult() == 1) {
                //update cache
                BindPhoneHelper.setCachedPuid(account.getPuid());
                BindPhoneHelper.setCachedStatus(data.getData().getMustPhone());
                if (callback != null) {
                    callback.onResult(data.getData().getMustPhone());
                }
            } else {
                if (callback != null) {
                    callback.onResult(-1);
                }
            }
        } else if (resource.isError()) {
            if (callback != null) {
                callback.onResult(-1);
            }
        }
    }
}
