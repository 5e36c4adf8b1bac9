/*
 * Makes a swipe-back gesture on the editor page act like the back key of its activity.
 */
package app.resource.editor;

import com.fanzhou.widget.SwipeBackLayout;

/**
 * Swiping the page away acts as the back key.
 */
public class SwipeBackListener implements SwipeBackLayout.OnSwipeBackListener {
    public final SubjectEditorFragment fragment;

    public SwipeBackListener(SubjectEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeBack() {
        // Ignored once the fragment has no activity.
        if (fragment.activity != null) {
            fragment.activity.onBackPressed();
        }
    }
}
