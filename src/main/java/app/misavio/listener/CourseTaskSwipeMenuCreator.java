/*
 * Builds the right-side swipe menu for the fragment's task list, choosing the items by row type.
 * Started task rows get move and delete. Unstarted task rows get sort, move and delete. Other row
 * types get an empty menu. Each item comes from the fragment's createMenuItem, which takes a label
 * string and a background color.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassTaskAdapter;
import com.fanzhou.R;

/**
 * 课程任务列表左滑菜单创建器
 * 功能：按条目类型创建左滑操作菜单（排序/移动/删除）
 */
public class CourseTaskSwipeMenuCreator implements com.yanzhenjie.recyclerview.SwipeMenuCreator {
    public final ClassTaskFragment owner;

    public CourseTaskSwipeMenuCreator(ClassTaskFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCreateMenu(com.yanzhenjie.recyclerview.SwipeMenu leftMenu, com.yanzhenjie.recyclerview.SwipeMenu rightMenu, int viewType) {
        // The adapter is read from the fragment each time a menu is built, so it must be set
        // before the list creates swipe rows.
        ClassTaskAdapter adapter = ClassTaskFragment.getTaskAdapter(owner);
        int itemViewType = adapter.getItemViewType(viewType);
        // Positions differ by type: for a started task, move is item 0 and delete is item 1. For
        // an unstarted task, sort is inserted first, which shifts move to 1 and delete to 2.
        if (itemViewType == ClassTaskAdapter.ItemType.ITEM_TYPE_TASK.ordinal()) {
            rightMenu.addMenuItem(ClassTaskFragment.createMenuItem(owner, owner.getString(R.string.common_move),
                    owner.getResources().getColor(com.elnoren.mobile.R.color.common_move)));

            rightMenu.addMenuItem(ClassTaskFragment.createMenuItem(owner, owner.getString(com.elnoren.mobile.R.string.common_delete),
                    owner.getResources().getColor(R.color.common_delete)));

        } else if (itemViewType == ClassTaskAdapter.ItemType.ITEM_TYPE_TASK_UN_START.ordinal()) {
            rightMenu.addMenuItem(ClassTaskFragment.createMenuItem(owner, owner.getString(R.string.sort),
                    owner.getResources().getColor(com.elnoren.mobile.R.color.common_stick)));

            rightMenu.addMenuItem(ClassTaskFragment.createMenuItem(owner, owner.getString(R.string.common_move),
                    owner.getResources().getColor(com.elnoren.mobile.R.color.common_move)));

            rightMenu.addMenuItem(ClassTaskFragment.createMenuItem(owner, owner.getString(com.elnoren.mobile.R.string.common_delete),
                    owner.getResources().getColor(R.color.common_delete)));
        }
    }
}
