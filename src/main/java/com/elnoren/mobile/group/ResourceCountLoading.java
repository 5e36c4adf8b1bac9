/*
 * Reloads one group through a support-library loader and passes the fresh Group to a callback.
 * load builds the circle URL for the group and the current account and restarts loader 2552;
 * onCreateLoader makes a DataLoader with ResourceCountListener attached, and onLoadFinished hands
 * the group on only when the answer succeeded.
 */
package com.elnoren.mobile.group;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import app.api.urls.ApiUrls;
import app.group.reply.ResourceCountListener;

/**
 * Loads a group's details again (loader 2552), so that its counts (resources, topics, members)
 * are fresh, and hands the group to the callback.
 */
public class ResourceCountLoading implements LoaderManager.LoaderCallbacks<Result> {
    public static final int LOADER_ID = 2552;

    public interface Callback {
        void onGroupLoaded(Group group);
    }

    private final FragmentActivity activity;
    private final Callback callback;

    public ResourceCountLoading(FragmentActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void load(Group group) {
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.getCircleUrl(group.getId(), group.getBbsid(),
                AccountManager.getInstance().getCurrentAccount().getPuid(), 256));
        // initLoader would reuse a live loader with this id and ignore the new args, so it is
        // destroyed first.
        activity.getSupportLoaderManager().destroyLoader(LOADER_ID);
        activity.getSupportLoaderManager().initLoader(LOADER_ID, args, this);
    }

    @Override
    public Loader<Result> onCreateLoader(int id, Bundle args) {
        DataLoader loader = new DataLoader(activity, args);
        loader.setOnCompleteListener(new ResourceCountListener(this));
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Result> loader, Result result) {
        // Destroyed once delivered so the result isn't handed over again and the next load starts
        // fresh.
        activity.getSupportLoaderManager().destroyLoader(LOADER_ID);
        // Only status 1 with a Group as data reaches the callback; any other answer is dropped
        // without notice.
        if (result.getStatus() == 1 && result.getData() instanceof Group) {
            callback.onGroupLoaded((Group) result.getData());
        }
    }

    @Override
    public void onLoaderReset(Loader<Result> loader) {
    }
}
