/*
 * Acts on taps in a class task row's swipe menu. What each menu position does depends on whether
 * the row's class task has status 0, and each handled tap closes the menu.
 */
package app.misavio.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.misavio.ClassTaskItem;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

public class TaskItemClickListener2 implements OnItemMenuClickListener {
    // 宿主代理：访问宿主的相关元素.
    public final ClassTaskFragment host;

    public TaskItemClickListener2(final ClassTaskFragment host) {
        this.host = host;
    }

    /**
     * item的侧滑菜单被点击
     *
     * @param menuBridge 用来获取被点击的菜单位置并关闭菜单
     * @param position   被点击的item的adapter 对应的position
     */
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        // Fast repeat taps are dropped before the row is looked up.
        if (CommonUtils.isFastClick())
            return;
        ClassTaskItem taskItem = ClassTaskFragment.getTaskAdapter(host).getItem(position);
        int menuPosition = menuBridge.getPosition();
        // With status 0, positions 0, 1 and 2 call openEditTaskEditor, showTaskEditor and
        // confirmDeleteItem; otherwise, including a null class task, positions 0 and 1 call
        // showTaskEditor and confirmDeleteItem. Any other position leaves the menu open.
        if (taskItem.getClassTask() != null && taskItem.getClassTask().getStatus() == 0) {
            if (menuPosition == 0) {
                ClassTaskFragment.openEditTaskEditor(host);
                menuBridge.closeMenu();
            } else if (menuPosition == 1) {
                ClassTaskFragment.showTaskEditor(host, taskItem);
                menuBridge.closeMenu();
            } else if (menuPosition == 2) {
                host.confirmDeleteItem(taskItem);
                menuBridge.closeMenu();
            }
        } else {
            if (menuPosition == 0) {
                ClassTaskFragment.showTaskEditor(host, taskItem);
                menuBridge.closeMenu();
            } else if (menuPosition == 1) {
                host.confirmDeleteItem(taskItem);
                menuBridge.closeMenu();
            }
        }
    }
}
