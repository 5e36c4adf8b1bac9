package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherClassGroupManageAdapter;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;
import com.fanzhou.R;

import app.widget.slide.SlideMenu;
import app.widget.slide.SlideMenuCreator;

/**
 * Builds swipe menus by row type: group rows get rename and dismiss, and movable student rows get
 * move.
 */
public class TeacherGroupSwipeMenuCreator implements SlideMenuCreator {
    public final TeacherClassGroupManagerActivity activity;

    public TeacherGroupSwipeMenuCreator(TeacherClassGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void createMenu(SlideMenu leftMenu, SlideMenu rightMenu, int viewType) {
        // The viewType argument is passed to getItemViewType as a position.
        int typeValue = TeacherClassGroupManagerActivity.getAdapter(activity).getItemViewType(viewType);
        //小组项
        if (typeValue == TeacherClassGroupManageAdapter.ITEM_TYPE.TYPE_GROUP_SLIDE.ordinal()) {
            rightMenu.addItem(TeacherClassGroupManagerActivity.buildMenuItem(activity, activity.getString(R.string.common_rename), activity.getResources().getColor(com.elnoren.mobile.R.color.common_stick)));
            rightMenu.addItem(TeacherClassGroupManagerActivity.buildMenuItem(activity, activity.getString(com.elnoren.mobile.R.string.grouplist_Dismiss), activity.getResources().getColor(R.color.common_delete)));
        } else if (typeValue == TeacherClassGroupManageAdapter.ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_MOVE.ordinal()) {
            //右侧item
            rightMenu.addItem(TeacherClassGroupManagerActivity.buildMenuItem(activity, activity.getString(R.string.common_move), activity.getResources().getColor(com.elnoren.mobile.R.color.common_stick)));
        }
    }
}
