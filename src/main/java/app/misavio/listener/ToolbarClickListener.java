/*
 * Handles the toolbar actions of ClazzManageFragment: the left action acts as back on the host
 * activity, and the right action opens course management.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;

public class ToolbarClickListener implements CToolbar.OnActionClickListener {
    public final ClazzManageFragment fragment;

    public ToolbarClickListener(ClazzManageFragment clazzManageFragment) {
        this.fragment = clazzManageFragment;
    }

    @Override
    public void onActionClick(View view) {
        // Views are compared by identity with the toolbar's action views, which are read again on
        // each click; any other view is ignored.
        if (view == ClazzManageFragment.getToolbar(this.fragment).getLeftAction()) {
            this.fragment.getActivity().onBackPressed();
        } else if (view == ClazzManageFragment.getToolbar(this.fragment).getRightAction()) {
            ClazzManageFragment.invokeOpenCourseManage(this.fragment);
        }
    }
}
