/*
 * Implements AccountView on the application context and AccountManager. Every screen here is
 * started from the application, so each intent carries FLAG_ACTIVITY_NEW_TASK. Login needs follow
 * AccountManager's logged-out state, while certification is never demanded and is shown only when
 * a visible, non-blank error arrives.
 */
package app.study.mobile.common.bookmark;

import android.app.Application;
import android.content.Intent;

import app.account.AccountView;

import com.elnoren.mobile.study.account.LoginActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.SimpleCertificationActivity;

import core.util.CheckUtils;

/**
 * The app's account screens for AccountManager: the login page, and the certification page that
 * shows a url the server asks the user to open.
 */
public class BookmarkListener implements AccountView {
    public Application application;

    public BookmarkListener(Application application) {
        this.application = application;
    }

    @Override
    public boolean handleLogin(String error, boolean visible) {
        // Ignores error and visibility and always reports the login as handled after refreshing
        // state.
        AccountManager.getInstance().refreshAllStates();
        return true;
    }

    @Override
    public boolean needsLogin() {
        return AccountManager.getInstance().isLoggedOut();
    }

    @Override
    public boolean handleCertification(String error, boolean visible) {
        // The error text is taken as the certification url and passed to showError.
        if (visible && CheckUtils.isNotBlank(error)) {
            showError(error);
            return true;
        }
        return false;
    }

    @Override
    public boolean needsCertification() {
        return false;
    }

    @Override
    public void showMessage(String title, String message) {
        if (CheckUtils.isNotBlank(message)) {
            // The title is not shown; only a non-blank message becomes a short toast.
            android.widget.Toast.makeText(application, message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoginPage() {
        application.startActivity(createIntent());
    }

    @Override
    public Class getTargetClass() {
        return SimpleCertificationActivity.class;
    }

    @Override
    public void navigateBack() {
        // Signed out goes to login; signed in opens the certification screen without a url extra.
        if (AccountManager.getInstance().isLoggedOut()) {
            showLoginPage();
        } else {
            Intent intent = new Intent(application, getTargetClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(application, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void showError(String url) {
        if (CheckUtils.isNotBlank(url)) {
            Intent intent = new Intent(application, getTargetClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("certificationUrl", url);
            application.startActivity(intent);
        }
    }
}
