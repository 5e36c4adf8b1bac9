/*
 * Callback contract for the stages of a login flow, from intermediate messages and URLs to
 * success, error and logout.
 */
package app.account;

public interface AccountListener {
    void onLoginSuccess();

    void onLoginMessage(String qrCode);

    void onLoginUrl(String title, String bindUrl);

    void onLogout();

    void onLoginError(String error);
}
