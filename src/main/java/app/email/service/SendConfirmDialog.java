/*
 * Holds only the callback type for the mail editor's send step, which is told true or false.
 */
package app.email.service;

/**
 * The send step of the mail editor: its callback hears whether the mail went out.
 */
public class SendConfirmDialog {

    public interface SendDialogCallback {
        void onSendResult(boolean isSuccess);
    }
}
