/*
 * Screen contract for account flows: show login, errors and messages, go back, and supply a target
 * class and intent.
 */
package app.account;

import android.content.Intent;

/**
 * 帐号相关视图接口
 */
public interface AccountView extends PlaybackController {

    void showLoginPage();

    void showError(String message);

    void showMessage(String title, String message);

    Class getTargetClass();

    void navigateBack();

    Intent createIntent();
}
