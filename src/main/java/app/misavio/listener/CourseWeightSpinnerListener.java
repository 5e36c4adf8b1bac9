/*
 * Handles a pick from the assessment scheme spinner. The menu is dismissed first; then a non-null
 * choice becomes the selected child, its menu text is shown, and the weights are reloaded.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.CourseWeightActivity;
import com.elnoren.mobile.webapp.jsprotocal.SpinnerMenu;

import app.group.ui.actions.ChooseClassDialog;

/**
 * 选择考核方案事件
 *
 */
public class CourseWeightSpinnerListener implements ChooseClassDialog.ClassSelectCallback<SpinnerMenu.SpinnerChild> {
    public final CourseWeightActivity activity;

    public CourseWeightSpinnerListener(CourseWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(SpinnerMenu.SpinnerChild child) {
        if (activity.getSpinnerMenu() != null) {
            activity.getSpinnerMenu().dismiss();
        }
        // A null pick only closes the menu and keeps the previous selection.
        if (child == null) {
            return;
        }
        activity.setSelectedChild(child);
        activity.getSpinnerText().setText(child.getMenu());

        // 重新加载考核方案的项目
        activity.refreshWeights();
    }
}
