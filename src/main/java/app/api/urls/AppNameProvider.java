/*
 * Answers TokenProvider.getToken with the owner's first-launch version string, asked from
 * AppApplication.getFirstLaunchVersion on every call rather than stored here.
 */
package app.api.urls;

import app.account.TokenProvider;

import com.elnoren.mobile.AppApplication;

/**
 * Gives AccountManager the version the app was first installed with, which decides whether old
 * account data is cleared.
 */
public class AppNameProvider implements TokenProvider {
    public final AppApplication owner;

    public AppNameProvider(AppApplication app) {
        this.owner = app;
    }

    @Override
    public String getToken() {
        return owner.getFirstLaunchVersion();
    }
}
