/*
 * Reacts to login events for TokenManager: starting a login clears the cached token, cancelling
 * refetches one, and finishing does nothing.
 */
package app.dalnetia.api;

import app.account.LoginEvents;

public class TokenAccountListener implements LoginEvents {

    public final TokenManager tokenManager;

    public TokenAccountListener(TokenManager tokenManager) {
        this.tokenManager = tokenManager;
    }

    @Override
    public void onStart() {
        TokenManager.setToken(null);
    }

    @Override
    public void onCancel() {
        tokenManager.getToken();
    }

    @Override
    public void onFinish() {

    }
}
