/*
 * Runs one DataLoader under LOADER_LIVE_PARAMS with the intent's url. In onLoadFinished it either
 * toasts the server's text or passes the raw reply and subTitle to LiveLauncher. The activity
 * finishes in both cases and shows no layout of its own.
 */
package com.elnoren.mobile.live;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.Toast;

import app.live.ui.LiveLauncher;
import app.live.ui.RequestLiveParamsLoadListener;

import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

/**
 * Fetches a room's live params from the address in "url" and opens the room; when the server
 * answers with a description instead (the room cannot be opened), that text is shown and the
 * screen closes.
 */
public class RequestLiveParamsActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Result> {

    /**
     * Loader id; the same value must be used to init and to destroy the loader.
     */
    public static final int LOADER_LIVE_PARAMS = 769;

    public String subTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subTitle = getIntent().getStringExtra("subTitle");
        Bundle args = new Bundle();
        args.putString("url", getIntent().getStringExtra("url"));
        // initLoader reuses an existing loader with this id, for example after a rotation, instead
        // of starting a second request.
        getSupportLoaderManager().initLoader(LOADER_LIVE_PARAMS, args, this);
    }

    @Override
    public Loader<Result> onCreateLoader(int id, Bundle args) {
        DataLoader loader = new DataLoader(this, args);
        // The DataLoader gets the args bundle carrying the url, plus a completion listener that is
        // given this activity.
        loader.setOnCompleteListener(new RequestLiveParamsLoadListener(this));
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Result> loader, Result result) {
        // The loader is destroyed first so its result is handled only once; the activity finishes
        // right after in either branch.
        getSupportLoaderManager().destroyLoader(LOADER_LIVE_PARAMS);
        // Status 1 with a String payload is the cannot-open case. Any other status or payload type
        // goes to the launcher.
        if (result.getStatus() == 1 && result.getData() instanceof String) {
            Toast.makeText(this, (String) result.getData(), Toast.LENGTH_SHORT).show();
        } else {
            // Hands the loader's raw data and the subTitle read in onCreate to the launcher.
            LiveLauncher.startLive(this, result.getRawData(), subTitle);
        }
        finish();
    }

    @Override
    public void onLoaderReset(Loader<Result> loader) {
    }
}
