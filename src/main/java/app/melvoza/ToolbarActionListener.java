/*
 * Routes toolbar clicks for the chapter fragment by comparing the clicked view's identity with the
 * toolbar's left and right actions: left acts as back, right submits the current selection.
 */
package app.melvoza;

import android.view.View;

import com.elnoren.library.widget.CToolbar;

public class ToolbarActionListener implements CToolbar.OnActionClickListener {
    public final CourseChapterFragment fragment;

    public ToolbarActionListener(CourseChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(View view) {
        if (view == CourseChapterFragment.getToolbar(fragment).getLeftAction()) {
            fragment.getActivity().onBackPressed();
        } else if (view == CourseChapterFragment.getToolbar(fragment).getRightAction()) {
            CourseChapterFragment.submitSelectionOf(fragment);
        }
    }
}
