/*
 * Joins the current user to a group through a loader under the given id. Callers create a helper,
 * optionally set a JoinCallback, then call join with an anchor. For a group whose isCheck is 1, a
 * JoinGroupDialog takes over with its own callback; any other group runs the direct request. The
 * direct request reports to the JoinCallback in a fixed order: onStart, then, once the answer
 * arrives, onResponse, then onSuccess or onFailure, and finally onFinish.
 */
package app.group.listener2;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import app.api.urls.ApiUrls;

import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;

/**
 * Joins the user to a group: a group that checks its members (isCheck 1) gets the request dialog
 * with the user's message, any other group is joined at once; the join listener follows the
 * direct request.
 */
public class GroupJoinHelper {

    public final Activity activity;
    public final Group group;
    public final LoaderManager loaderManager;
    /**
     * This id is destroyed and reused for every request, so helpers that share a LoaderManager
     * need distinct ids.
     */
    public final int loaderId;
    /**
     * May stay null. The request still runs, but no one is told of its outcome.
     */
    public JoinCallback callback;

    public GroupJoinHelper(Activity activity, Group group, LoaderManager loaderManager, int loaderId) {
        this.activity = activity;
        this.group = group;
        this.loaderManager = loaderManager;
        this.loaderId = loaderId;
    }

    public static GroupJoinHelper create(Activity activity, Group group, LoaderManager loaderManager, int loaderId) {
        return new GroupJoinHelper(activity, group, loaderManager, loaderId);
    }

    public void setCallback(JoinCallback callback) {
        this.callback = callback;
    }

    /** A checked group opens the request dialog (tip shown in it); others are joined at once. */
    public void join(View anchor, String tip, JoinGroupDialog.JoinCallback dialogCallback) {
        if (group.getIsCheck() == 1) {
            new JoinGroupDialog(activity, group, tip, loaderManager, loaderId).showJoinDialog(anchor, dialogCallback);
        } else {
            join();
        }
    }

    /** As join, the request dialog reporting to applyCallback. */
    public void show(View anchor, JoinGroupDialog.JoinCallback applyCallback) {
        join(anchor, null, applyCallback);
    }

    /** Sends the join request; the listener hears start, the answer, success or failure, and the end. */
    public void join() {
        // onStart comes before the loader is set up, so a caller can show progress first.
        if (callback != null) {
            callback.onStart();
        }
        // Destroying first drops any earlier loader with this id, so initLoader starts a fresh
        // request instead of handing back a cached result.
        loaderManager.destroyLoader(loaderId);
        Bundle args = new Bundle();
        args.putString("url", ApiUrls.buildJoinCircleUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
                group.getId(), 1, "0"));
        loaderManager.initLoader(loaderId, args, new LoaderManager.LoaderCallbacks<TData<String>>() {
            @Override
            public Loader<TData<String>> onCreateLoader(int id, Bundle bundle) {
                return new DepDataLoader<>(activity, bundle, String.class, false);
            }

            @Override
            public void onLoadFinished(Loader<TData<String>> loader, TData<String> result) {
                // The loader is destroyed on arrival, so the same result is not delivered a second
                // time.
                loaderManager.destroyLoader(loaderId);
                if (callback == null) {
                    return;
                }
                callback.onResponse(result);
                // Only a result code of 1 counts as success. A null result fails with a null
                // reason, and onFinish follows in every case.
                if (result != null && result.getResult() == 1) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(result == null ? null : result.getErrorMsg());
                }
                callback.onFinish();
            }

            @Override
            public void onLoaderReset(Loader<TData<String>> loader) {
            }
        });
    }

    public interface JoinCallback {

        /** The join request is sent. */
        void onStart();

        /** The server answered. */
        void onResponse(TData<String> response);

        /** Joined the group. */
        void onSuccess();

        /** Joining failed, with the reason. */
        void onFailure(String msg);

        /** The request ended either way. */
        void onFinish();
    }
}
