package app.login.avatar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import app.common.util.ToastUtils2;

import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;

import org.json.JSONObject;

/**
 * Loader callbacks for the invite-code request of an InviteCodeFragment. Each load builds a
 * DepDataLoader from the arguments bundle of the request. On a successful result, the returned
 * data is written into the account and the fragment finishes with RESULT_OK. On any other result,
 * the server's error message is shown as a toast.
 */
public class InviteCodeLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<JSONObject>> {

    public final InviteCodeFragment fragment;

    public InviteCodeLoaderCallbacks(InviteCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader<TData<JSONObject>> onCreateLoader(int id, Bundle args) {
        // The bundle the caller passed to the loader manager goes straight into the loader and
        // carries the request parameters.
        return new DepDataLoader<>(fragment.getActivity(), args, JSONObject.class, true);
    }

    @Override
    public void onLoadFinished(Loader<TData<JSONObject>> loader, TData<JSONObject> data) {
        // Destroying loader 1 keeps the finished result from being delivered again, so the success
        // path cannot run twice.
        fragment.getLoaderManager().destroyLoader(1);
        InviteCodeFragment.getWaitView(fragment).setVisibility(View.GONE);
        // A result of 1 counts as success; any other value is shown as an error.
        if (data.getResult() == 1) {
            // The CodeInfo write is queued on AccountManager before the fragment finishes, so it
            // does not depend on the fragment staying alive.
            AccountManager.getInstance().requestAccountUpdate(new CodeInfoAccountUpdater(this, data));
            Intent intent = new Intent();
            // The "isQuiteInviteCode" flag tells the caller how this screen ended.
            intent.putExtra("isQuiteInviteCode", true);
            InviteCodeFragment.finishWithResult(fragment, Activity.RESULT_OK, intent);
        } else {
            ToastUtils2.showToast(fragment.getActivity(), data.getErrorMsg());
        }
    }

    @Override
    public void onLoaderReset(Loader<TData<JSONObject>> loader) {

    }
}
