/*
 * Finds a child view by id and casts it to whatever type the caller assigns it to.
 */
package app.main.base.widget;

import android.view.View;

/**
 * Looks a child view up by id under a root view.
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) root.findViewById(id);
    }
}
