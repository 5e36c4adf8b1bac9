/*
 * Handles taps on swipe menu items. Position 0 asks the user to confirm a delete. Position 1
 * clears an active reminder in the database and reloads the list when the row has one; otherwise
 * it opens the edit dialog so a reminder can be set.
 */
package app.oa.schedule;

import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

/**
 * item菜单点击事件
 */
public class MenuItemClickListener implements OnItemMenuClickListener {
    public final ScheduleFragment2 fragment;

    public MenuItemClickListener(ScheduleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        // 先关闭菜单
        menuBridge.closeMenu();
        // 菜单在RecyclerView的Item中的位置：
        int menuPosition = menuBridge.getPosition();

        if (menuPosition == 0) {
            fragment.confirmDelete(adapterPosition);
        } else if (menuPosition == 1) {
            // Remind state 1 means a reminder is on, so the tap turns it off instead of editing.
            if (fragment.scheduleList.get(adapterPosition).getRemindState() == 1) {
                fragment.scheduleList.get(adapterPosition).setRemindState(0);
                // The stored record is fetched by cid and changed separately from the list item,
                // and markFinished is given that database copy.
                ScheduleInfo info = ScheduleDbHelper.getInstance(fragment.getContext())
                        .findByCid(fragment.scheduleList.get(adapterPosition).getCid());
                //更新提醒状态
                info.setRemindState(0);
                ScheduleManager2.create(fragment.getContext()).markFinished(info);
                // The reload refills scheduleList from the view model, so the earlier in-memory
                // change to the row only matters until then.
                fragment.loadSchedules(fragment.sortFlag);
            } else {
                //进入修改界面
                fragment.editSchedule(adapterPosition);
            }
        }
    }
}
