/*
 * Hands out the activity a list page is shown on, through the instance method or the static helper
 * that only forwards to it.
 */
package app.group.listener2;

import android.app.Activity;

/**
 * A list page that sends join requests; their results are shown on its activity
 * (JoinRequestResultListener).
 */
public interface ListUtils {

    Activity getActivity();

    static Activity getActivity(ListUtils owner) {
        return owner.getActivity();
    }
}
