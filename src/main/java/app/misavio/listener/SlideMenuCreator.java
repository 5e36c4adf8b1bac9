/*
 * Builds the right-hand swipe menu for each row of the teacher class manager list from the
 * adapter's view type at that position. Setting-delete rows get a set-assistant item and a delete
 * item. Cancel-delete rows get a cancel-assistant item and a delete item. Plain delete rows get
 * only a delete item, and rows of any other type get no menu. The left menu is never filled.
 */
package app.misavio.listener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.TeacherClassManageAdapter;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

public class SlideMenuCreator implements SwipeMenuCreator {

    public final TeacherClassManagerActivity activity;

    public SlideMenuCreator(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        int viewType = TeacherClassManagerActivity.getAdapter(activity).getItemViewType(position);
        // View types are compared with enum ordinals, so the adapter's view types must be those
        // ordinals for any menu to appear.
        if (viewType == TeacherClassManageAdapter.ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_SETTING_DELETE.ordinal()) {
            rightMenu.addMenuItem(TeacherClassManagerActivity.createMenuItem(
                    activity, activity.getString(R.string.class_manager_setting_assistant),
                    activity.getResources().getColor(R.color.common_stick)));

            rightMenu.addMenuItem(TeacherClassManagerActivity.createMenuItem(
                    activity, activity.getString(R.string.common_delete),
                    activity.getResources().getColor(com.fanzhou.R.color.common_delete)));
        } else if (viewType == TeacherClassManageAdapter.ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_CANCEL_DELETE.ordinal()) {
            rightMenu.addMenuItem(TeacherClassManagerActivity.createMenuItem(
                    activity, activity.getString(R.string.class_manager_cancel_assistant),
                    activity.getResources().getColor(R.color.common_stick)));

            rightMenu.addMenuItem(TeacherClassManagerActivity.createMenuItem(
                    activity, activity.getString(R.string.common_delete),
                    activity.getResources().getColor(com.fanzhou.R.color.common_delete)));
        } else if (viewType == TeacherClassManageAdapter.ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_DELETE.ordinal()) {
            rightMenu.addMenuItem(TeacherClassManagerActivity.createMenuItem(
                    activity, activity.getString(R.string.common_delete),
                    activity.getResources().getColor(com.fanzhou.R.color.common_delete)));
        }
    }
}
