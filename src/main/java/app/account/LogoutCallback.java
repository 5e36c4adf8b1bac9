/*
 * Single-method callback for reporting a logout, run by ClearAccountTask2.
 */
package app.account;

/**
 * 退出回调
 */
public interface LogoutCallback {
    void onLogout();
}
