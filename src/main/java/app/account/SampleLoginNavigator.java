/*
 * A sample AccountView that navigates from the application context, so every intent gets
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity outside an activity. It
 * takes handleLogin for itself by refreshing all manager states, answers false to the other chain
 * questions, and shows no messages. navigateBack opens the login page when logged out and
 * otherwise the target screen. showError opens that screen with the URL in the "certificationUrl"
 * extra.
 */
package app.account;

import android.app.Application;
import android.content.Intent;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.SimpleCertificationActivity;
import com.elnoren.study.account.sample.SampleLoginActivity;

import core.util.CheckUtils;

public class SampleLoginNavigator implements AccountView {
    public Application application;

    public SampleLoginNavigator(Application application) {
        this.application = application;
    }

    @Override
    public boolean handleLogin(String error, boolean visible) {
        AccountManager.getInstance().refreshAllStates();
        // Used as the passport service, this true is what AccountLoginChain.handleLogin returns
        // when the active callback did not handle the event.
        return true;
    }

    @Override
    public boolean needsLogin() {
        // This false makes AccountLoginChain.needsLogin report false whenever the active callback
        // also answers false.
        return false;
    }

    @Override
    public boolean handleCertification(String error, boolean visible) {
        return false;
    }

    @Override
    public boolean needsCertification() {
        return false;
    }

    @Override
    public void showMessage(String error, String url) {

    }

    @Override
    public void showLoginPage() {
        Intent intent = new Intent(application, SampleLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    @Override
    public Class getTargetClass() {
        // Returning null makes navigateBack and showError fall back to
        // SimpleCertificationActivity; a subclass that overrides this changes both.
        return null;
    }

    @Override
    public void navigateBack() {
        if (AccountManager.getInstance().isLoggedOut()) {
            showLoginPage();
        } else {
            Class targetClass = getTargetClass();
            if (targetClass == null) {
                targetClass = SimpleCertificationActivity.class;
            }
            Intent intent = new Intent(application, targetClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }

    @Override
    public Intent createIntent() {
        // Builds the intent without starting it; the caller decides when to launch it.
        Intent intent = new Intent(application, SampleLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void showError(String url) {
        // A null or blank URL opens nothing.
        if (CheckUtils.isNotBlank(url)) {
            Class targetClass = getTargetClass();
            if (targetClass == null) {
                targetClass = SimpleCertificationActivity.class;
            }
            Intent intent = new Intent(application, targetClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("certificationUrl", url);
            application.startActivity(intent);
        }
    }
}
