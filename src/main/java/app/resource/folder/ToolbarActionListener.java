/*
 * Toolbar action listener for the course list that treats the left action as a back press.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.library.widget.CToolbar;

public class ToolbarActionListener implements CToolbar.ActionClickListener {
    public final CourseListFragment fragment;

    public ToolbarActionListener(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(View view) {
        // Only the left action triggers back; the right action and any other view do nothing.
        if (view != CourseListFragment.getToolbar(fragment).getRightAction()
                && view == CourseListFragment.getToolbar(fragment).getLeftAction()) {
            fragment.getActivity().onBackPressed();
        }
    }
}
