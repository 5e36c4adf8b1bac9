/*
 * Handles toolbar action clicks for the class task screen. The clicked view is compared by
 * identity with the toolbar's left and right actions: the left one triggers back navigation, the
 * right one delegates to ClassTaskActivity.onRightAction, and any other view is ignored.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.ClassTaskActivity;

public class ClassTaskToolbarListener implements CToolbar.OnActionClickListener {

    public final ClassTaskActivity activity;

    public ClassTaskToolbarListener(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View v) {
        if (v == ClassTaskActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
        } else if (v == ClassTaskActivity.getToolbar(activity).getRightAction()) {
            ClassTaskActivity.onRightAction(activity);
        }
    }
}
