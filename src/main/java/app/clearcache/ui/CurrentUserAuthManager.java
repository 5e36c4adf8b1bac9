/*
 * Keeps one process-wide CurrentUserAuthManager that loads and caches the signed-in user's role.
 * getInstance creates it lazily and rebinds appContext to the application context on every call.
 * loadCurrentAuth builds the user URL from the current account and starts a loader under
 * LOADER_ID. UserAuthLoaderCallbacks creates a DataLoader whose UserAuthLoadListener parses the
 * response in the background, and onLoadFinished stores the parsed auth in the manager for getRole
 * to read.
 */
package app.clearcache.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import app.api.urls.ReaderUrls;

import com.elnoren.mobile.main.Model.CurrentUserAuth;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

/**
 * 当前用户权限管理器
 */
public class CurrentUserAuthManager {

    /**
     * Shared by loadCurrentAuth and onLoadFinished, so both destroy the same loader.
     */
    public static final int LOADER_ID = 0xFF00;

    public static CurrentUserAuthManager instance;

    public static Context appContext;

    public CurrentUserAuth currentAuth;

    public static Context getAppContext() {
        return appContext;
    }

    public CurrentUserAuth getCurrentAuth() {
        return currentAuth;
    }
    
    /**
     * 获取角色
     */
    public int getRole() {
        // Before any successful load, the role reads as 0.
        if (currentAuth == null) {
            return 0;
        } else {
            return currentAuth.getRole();
        }
    }

    /**
     * An inner, non-static class, so onLoadFinished writes currentAuth on the enclosing manager.
     */
    class UserAuthLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        public LoaderManager loaderManager;

        public UserAuthLoaderCallbacks(LoaderManager loaderManager) {
            this.loaderManager = loaderManager;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Dropping the loader here frees it once its single result has been used.
            loaderManager.destroyLoader(LOADER_ID);
            // currentAuth is only replaced on status 1, so a failed response keeps the previous
            // value.
            if (result.getStatus() == 1) {
                currentAuth = (CurrentUserAuth) result.getData();
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // appContext must already be set by getInstance, and args carries the apiUrl that
            // loadCurrentAuth put in.
            DataLoader dataLoader = new DataLoader(appContext, args);
            dataLoader.setOnCompleteListener(new UserAuthLoadListener(this));
           return dataLoader;
        }
    }

    public static CurrentUserAuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new CurrentUserAuthManager();
        }
        appContext = context.getApplicationContext();
        return instance;
    }

    public void loadCurrentAuth(LoaderManager loaderManager) {
        // initLoader reuses an existing loader with the same id, so destroying it first forces a
        // fresh request.
        loaderManager.destroyLoader(LOADER_ID);
        // Requires a current account, and the puid value fills both of the last two arguments.
        String apiUrl = ReaderUrls.buildGetUserUrl(AccountManager.getInstance().getCurrentAccount().getUid(), AccountManager.getInstance().getCurrentAccount().getPuid(), AccountManager.getInstance().getCurrentAccount().getPuid());
        Bundle args = new Bundle();
        args.putString("apiUrl", apiUrl);
        loaderManager.initLoader(LOADER_ID, args, new UserAuthLoaderCallbacks(loaderManager));
    }

    public void setCurrentAuth(CurrentUserAuth currentAuth) {
        this.currentAuth = currentAuth;
    }
}
