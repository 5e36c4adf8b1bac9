/*
 * AccountListener that ignores every event, usable where a non-null listener is required but no
 * reaction is wanted.
 */
package app.account;

public class NoOpAccountListener implements AccountListener {
    @Override
    public void onLoginSuccess() {
        // ignore
    }

    @Override
    public void onLoginMessage(String qrCode) {
        // ignore
    }

    @Override
    public void onLoginUrl(String title, String bindUrl) {
        // ignore
    }

    @Override
    public void onLogout() {
        // ignore
    }

    @Override
    public void onLoginError(String error) {
        // ignore
    }
}
