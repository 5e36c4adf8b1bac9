/*
 * An unchecked cast: a wrong type fails only at the caller's assignment, and a missing id gives
 * null.
 */
package app.cover.util.helper;

import android.view.View;

/**
 * Looks up a child view by id, typed as the caller's variable.
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
