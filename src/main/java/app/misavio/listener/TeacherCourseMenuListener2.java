package app.misavio.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

import app.widget.swipe.SwipeMenuClickListener;
import app.widget.swipe.SwipeMenuHandle;

/**
 * Handles taps on a course row's swipe menu, routing by which of its buttons (setting, delete) was tapped.
 */
public class TeacherCourseMenuListener2 implements SwipeMenuClickListener {
    public final TeacherCourseMangeActivity activity;

    public TeacherCourseMenuListener2(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(SwipeMenuHandle closeable, int adapterPosition) {
        // Repeated taps in quick succession are dropped so one action cannot fire twice.
        if (CommonUtils.isFastClick()) {
            return;
        }
        int direction = closeable.getPosition();
        CourseManageItem item = TeacherCourseMangeActivity.getAdapter(activity).getItem(adapterPosition);
        // Button 0 (setting) goes to the primary handler and any other (delete) to the secondary one; both
        // close the menu afterwards.
        if (direction == 0) {
            TeacherCourseMangeActivity.handlePrimaryMenu(activity, item);
            closeable.closeMenu();
        } else {
            TeacherCourseMangeActivity.handleSecondaryMenu(activity, item);
            closeable.closeMenu();
        }
    }
}
