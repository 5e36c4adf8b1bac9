/*
 * Callbacks InviteCodeManager sends to registered observers; returning true from onCodeReceived
 * stops further dispatch.
 */
package app.invitecode;

public interface InviteCodeObserver {

    void onDataChanged();

    boolean onCodeReceived(String code);
}
