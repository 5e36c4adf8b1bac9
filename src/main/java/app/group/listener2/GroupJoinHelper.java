package app.group.listener2;

import com.elnoren.mobile.group.Group;
import com.fanzhou.to.TData;

/**
 * Callbacks of a request to join a group.
 */
public class GroupJoinHelper {

    public interface JoinCallback {

        /**
         * The join request is sent.
         * The names are one step of the same callback; implement any one of them.
         */
        default void onStart() {
            onRequestStart();
        }

        default void onRequestStart() {
        }

        /**
         * The server answered.
         * The names are one step of the same callback; implement any one of them.
         */
        default void onResponse(TData<String> response) {
            onJoinResponse(response);
        }

        default void onJoinResponse(TData<String> response) {
        }

        /**
         * Joined the group.
         * The names are one step of the same callback; implement any one of them.
         */
        default void onJoinSuccess(Group group, String msg) {
        }

        default void onSuccess() {
        }

        /**
         * Joining failed, with the reason.
         * The names are one step of the same callback; implement any one of them.
         */
        default void onFailure(String msg) {
            onJoinFailed(msg);
        }

        default void onJoinFailed(String msg) {
        }

        default void onJoinCancelled() {
        }

        /** The request ended either way. */
        default void onFinish() {
        }
    }
}
