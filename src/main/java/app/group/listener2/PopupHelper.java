/*
 * PopupCallback narrows the join dialog's callback to two methods: an error from the dialog
 * becomes onFailure with the same message, and its completion becomes onCancel.
 */
package app.group.listener2;

/**
 * The apply-to-join popup's answer, as its callers name it; handed to the join dialog.
 */
public class PopupHelper {

    /** The application failed (onFailure) or the popup was closed (onCancel). */
    public interface PopupCallback extends JoinGroupDialog.JoinCallback {
        void onFailure(String message);

        void onCancel();

        @Override
        default void onError(String message) {
            onFailure(message);
        }

        @Override
        default void onComplete() {
            onCancel();
        }
    }
}
