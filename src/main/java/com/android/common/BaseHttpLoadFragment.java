package com.android.common;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.common.widget.LoadingView;

import com.android.common.content.AsyncLoader;
import com.elnoren.mobile.R;

/**
 * A page that loads its data off the main thread: load() runs doInBackground on a worker and hands
 * the result to loadSuccess on the main thread, while the page's wait view (R.id.pgWait) shows.
 * A load asked for while one is running is dropped.
 */
public abstract class BaseHttpLoadFragment<Params, Result> extends Fragment {

    private HttpLoader loader;

    /** The page's loading view, when a subclass has one: it shows while a load runs. */
    public LoadingView loadingView;

    public abstract Result doInBackground();

    public abstract void loadSuccess(Result result);

    public void load() {
        load(true);
    }

    /**
     * showLoading false reloads quietly, without the wait view.
     */
    public void load(boolean showLoading) {
        if (loader != null && loader.isRunning()) {
            return;
        }
        loader = new HttpLoader(showLoading);
        loader.execute();
    }

    public boolean isLoading() {
        return loader != null && loader.isRunning();
    }

    /**
     * The back button of the page: goes back as the system back key does.
     */
    public void onBackPressed() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    private void showWait(boolean show) {
        View root = getView();
        View wait = root == null ? null : root.findViewById(R.id.pgWait);
        if (wait != null) {
            wait.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (loadingView != null) {
            if (show) {
                loadingView.loadBegin();
            } else {
                loadingView.loadEnd(true, null);
            }
        }
    }

    private class HttpLoader extends AsyncLoader<Void, Void, Result> {
        private final boolean showLoading;

        HttpLoader(boolean showLoading) {
            this.showLoading = showLoading;
        }

        @Override
        public boolean onPreExecute() {
            if (showLoading) {
                showWait(true);
            }
            return true;
        }

        @Override
        public Result doInBackground(Void... params) {
            return BaseHttpLoadFragment.this.doInBackground();
        }

        @Override
        public void onPostExecute(Result result) {
            if (showLoading) {
                showWait(false);
            }
            // A page closed while loading gets no result.
            if (isAdded()) {
                loadSuccess(result);
            }
        }
    }
}
