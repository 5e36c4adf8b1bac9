/*
 * Handles taps on a row's swipe menu. It closes the menu, and for the delete item at menu position
 * 0 it removes the label both through ScheduleSync and from the host's list.
 */
package app.oa.schedule;

import app.widget.swipe.SwipeItemClickListener;
import app.widget.swipe.SwipeMenuBridge;

//删除菜单响应
public class SwipeMenuItemClickListener implements SwipeItemClickListener {

    public final ScheduleFragment host;

    public SwipeMenuItemClickListener(ScheduleFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int dataPosition) {
        menuBridge.closeMenu();
        int menuPosition = menuBridge.getPosition();
        if (menuPosition == 0) {
            //删除标签
            ScheduleSync.deleteLabel(host.context, host.labelList.get(dataPosition));
            // The sync call gets the label before it is removed. Removing it from labelList before
            // notifyItemRemoved keeps the adapter's count in step with the list.
            host.labelList.remove(dataPosition);
            host.adapter.notifyItemRemoved(dataPosition);
        }
    }

}
