/*
 * Builds the right-side swipe menu for each schedule row from a type value. Rows of type 1 get no
 * menu. Type 2 gets delete only. Type 3 gets delete plus a reminder item titled with the reminder
 * title. Any other type gets delete plus an item labelled to cancel the reminder. The order in
 * which items are added sets their menu positions, which MenuItemClickListener reads.
 */
package app.oa.schedule;

import android.graphics.Color;

import com.elnoren.mobile.R;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import app.common.util.DisplayUtils;

/**
 * item滑动菜单
 */
public class ItemMenuCreator implements SwipeMenuCreator {
    public final ScheduleFragment2 fragment;

    public ItemMenuCreator(ScheduleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // The value the library passes in is run through the adapter's getItemViewType, and that
        // result alone picks the menu content.
        int type = fragment.adapter.getItemViewType(viewType);
        if (type != 1) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getContext())
                    .setBackgroundColor(Color.parseColor("#F6362D"))
                    .setText(fragment.getResources().getString(R.string.schedule_delete_text))
                    .setTextColor(Color.WHITE)
                    .setTextSize(DisplayUtils.dp2pxAlt(fragment.getContext(), 44.0F))
                    .setWidth(DisplayUtils.dp2px(fragment.getContext(), 60.0F))
                    .setHeight(DisplayUtils.dp2px(fragment.getContext(), 50.0F));
            // Delete is added first, so it is always menu position 0, which MenuItemClickListener
            // treats as delete.
            rightMenu.addMenuItem(deleteItem);

            // Built for every non-type-1 row, but only its label depends on the type: 3 uses the
            // reminder title, anything else the cancel-remind text.
            SwipeMenuItem remindItem = new SwipeMenuItem(fragment.getContext())
                    .setBackgroundColor(Color.parseColor("#f7a923"))
                    .setText((type == 3)
                            ? fragment.getResources().getString(R.string.schedule_reminder_title)
                            : fragment.getResources().getString(R.string.schedule_cancle_remind_text))
                    .setTextColor(Color.WHITE)
                    .setTextSize(DisplayUtils.dp2pxAlt(fragment.getContext(), 44.0F))
                    .setWidth(DisplayUtils.dp2px(fragment.getContext(), 60.0F))
                    .setHeight(DisplayUtils.dp2px(fragment.getContext(), 50.0F));
            // For type 2 the item is never added, so removing it leaves the menu with delete
            // alone.
            if (type != 2) {
                rightMenu.addMenuItem(remindItem);
            } else {
                rightMenu.removeMenuItem(remindItem);
            }
        }
    }
}
