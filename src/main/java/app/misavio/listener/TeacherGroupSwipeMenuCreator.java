/*
 * Builds the right-side swipe menu for each row of the class group manager list, according to the
 * adapter's item type.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherClassGroupManageAdapter;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;
import com.fanzhou.R;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

public class TeacherGroupSwipeMenuCreator implements SwipeMenuCreator {
    public final TeacherClassGroupManagerActivity activity;

    public TeacherGroupSwipeMenuCreator(TeacherClassGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // The result is compared with enum ordinals, so reordering ITEM_TYPE changes which rows
        // get which menu. Student rows that can be moved get a single move item; any other type
        // gets no items.
        int typeValue = TeacherClassGroupManagerActivity.getAdapter(activity).getItemViewType(viewType);
        //小组项
        if (typeValue == TeacherClassGroupManageAdapter.ITEM_TYPE.TYPE_GROUP_SLIDE.ordinal()) {
            // Group rows get rename and then dismiss, in that order, so their menu positions are 0
            // and 1. Rename uses the common_stick color and dismiss uses common_delete.
            rightMenu.addMenuItem(TeacherClassGroupManagerActivity.buildMenuItem(activity, activity.getString(R.string.common_rename), activity.getResources().getColor(com.elnoren.mobile.R.color.common_stick)));
            rightMenu.addMenuItem(TeacherClassGroupManagerActivity.buildMenuItem(activity, activity.getString(com.elnoren.mobile.R.string.grouplist_Dismiss), activity.getResources().getColor(R.color.common_delete)));
        } else if (typeValue == TeacherClassGroupManageAdapter.ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_MOVE.ordinal()) {
            //右侧item
            rightMenu.addMenuItem(TeacherClassGroupManagerActivity.buildMenuItem(activity, activity.getString(R.string.common_move), activity.getResources().getColor(com.elnoren.mobile.R.color.common_stick)));
        }
    }
}
