/*
 * Forwards account events to static methods of AppApplication, with the same owner as both
 * arguments: onStart and onFinish call initBackground, and onCancel calls delegateInitThread.
 */
package app.api.urls;

import app.account.LoginEvents;

import com.elnoren.mobile.AppApplication;

/**
 * The application's account listener: a login or a refresh of the account reloads the user's
 * data in the background, a logout clears it.
 */
public class AppLifecycleHandler implements LoginEvents {
    public final AppApplication owner;

    public AppLifecycleHandler(AppApplication app) {
        this.owner = app;
    }

    @Override
    public void onStart() {
        // onStart and onFinish make the same call, so a start followed by a finish runs
        // initBackground twice.
        AppApplication.initBackground(owner, owner);
    }

    @Override
    public void onFinish() {
        AppApplication.initBackground(owner, owner);
    }

    @Override
    public void onCancel() {
        AppApplication.delegateInitThread(owner, owner);
    }
}
