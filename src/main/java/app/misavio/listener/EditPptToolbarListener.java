/*
 * Routes toolbar action clicks on the PPT task edit screen by comparing the clicked view with the
 * toolbar's right, left and second-left actions. The right action is handled by the activity, the
 * left action acts as back, and the second-left action toggles select-all.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.EditAllPptTaskActivity;

/**
 * 工具栏动作监听器
 * 功能：右侧操作按钮→交给Activity处理；左侧操作按钮→返回；左侧第二操作按钮→全选/取消全选切换
 */
public class EditPptToolbarListener implements CToolbar.OnActionClickListener {
    public final EditAllPptTaskActivity activity;

    /**
     * 创建工具栏动作监听器
     *
     * @param activity 持有此监听器的 EditAllPptTaskActivity
     */
    public EditPptToolbarListener(EditAllPptTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View view) {
        // Views are compared by identity in this order; a view that matches none of the three
        // actions is ignored.
        if (view == EditAllPptTaskActivity.getToolbar(activity).getRightAction()) {
            EditAllPptTaskActivity.handleRightAction(activity);
            return;
        }
        if (view == EditAllPptTaskActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
            return;
        }
        if (view == EditAllPptTaskActivity.getToolbar(activity).getLeftAction2()) {
            // Both branches clear the selection first, so selectAll starts from an empty
            // collection rather than adding onto a partial selection.
            if (EditAllPptTaskActivity.isAllSelected(activity)) {
                EditAllPptTaskActivity.getSelectedPpts(activity).clear();
                EditAllPptTaskActivity.getAdapter(activity).notifyDataSetChanged();
            } else {
                EditAllPptTaskActivity.getSelectedPpts(activity).clear();
                EditAllPptTaskActivity.selectAll(activity);
                EditAllPptTaskActivity.getAdapter(activity).notifyDataSetChanged();
            }
            // Runs after either branch, so views that depend on the selection reflect the new
            // state.
            EditAllPptTaskActivity.updateViews(activity);
        }
    }
}
