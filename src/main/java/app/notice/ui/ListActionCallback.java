/*
 * Routes the send-menu choices to the UnreadReadersFragment2: email, save, call and app each
 * trigger a reminder on the fragment, and cancel does nothing.
 */
package app.notice.ui;

import app.notice.listeners.NoticeSendMenu;

public class ListActionCallback implements NoticeSendMenu.NoticeSendMenuListener {
    public final UnreadReadersFragment2 fragment;

    public ListActionCallback(UnreadReadersFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmail() {
        this.fragment.showEmailReminder();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSave() {
        this.fragment.showSmsReminder();
    }

    @Override
    public void onCall() {
        UnreadReadersFragment2.callShowCallReminder(this.fragment);
    }

    @Override
    public void onApp() {
        UnreadReadersFragment2.callInAppReminder(this.fragment);
    }
}
