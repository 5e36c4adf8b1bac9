/*
 * Looks up a child view by id, typed as the caller assigns it; a null root yields null, and the
 * other two names forward.
 */
package app.common.view;

import android.view.View;

/**
 * Finds a child view by id, typed as the caller needs it.
 */
public class ViewFinder {

    /**
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
     * where the result is assigned, not here.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        return root == null ? null : (T) root.findViewById(id);
    }

    public static <T extends View> T find(View root, int id) {
        return findView(root, id);
    }

    public static <T extends View> T findViewById(View root, int id) {
        return findView(root, id);
    }
}
