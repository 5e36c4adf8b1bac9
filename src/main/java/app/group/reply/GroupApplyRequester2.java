package app.group.reply;

import com.elnoren.mobile.group.Group;
import com.fanzhou.to.TData;

/**
 * Callbacks of an application to join a group.
 */
public class GroupApplyRequester2 {

    public interface ApplyResultCallback {

        /**
         * The request is sent.
         * The names are one step of the same callback; implement any one of them.
         */
        default void onRequestStart() {
            onApplyStarted();
        }

        default void onApplyStarted() {
        }

        /**
         * The server answered.
         * The names are one step of the same callback; implement any one of them.
         */
        default void onResponse(TData<String> response) {
        }

        /**
         * The application was accepted.
         * The names are one step of the same callback; implement any one of them.
         */
        default void onSuccess(Group group, String msg) {
            onApplySucceeded(group, msg);
        }

        default void onApplySucceeded(Group group, String msg) {
        }

        /**
         * The application failed, with the reason.
         * The names are one step of the same callback; implement any one of them.
         */
        default void onError(String msg) {
            onFailure(msg);
        }

        default void onFailure(String msg) {
            onApplyFailure(msg);
        }

        default void onApplyFailure(String msg) {
            onApplyFailed(msg);
        }

        default void onApplyFailed(String msg) {
        }

        /** The request ended either way. */
        default void onComplete() {
        }
    }
}
