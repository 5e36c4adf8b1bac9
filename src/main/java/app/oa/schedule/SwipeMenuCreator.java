/*
 * Builds the swipe menu for each row: one red delete item on the right side and nothing on the
 * left, whatever the view type.
 */
package app.oa.schedule;

import android.graphics.Color;

import app.common.util.DisplayUtils;
import app.widget.swipe.SwipeMenu;
import app.widget.swipe.SwipeMenuItemBuilder;

import com.elnoren.mobile.R;

//创建菜单
public class SwipeMenuCreator implements app.widget.swipe.SwipeMenuCreator {

    public final ScheduleFragment host;

    public SwipeMenuCreator(ScheduleFragment host) {
        this.host = host;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        //新建 右侧菜单
        SwipeMenuItemBuilder deleteItem = new SwipeMenuItemBuilder(host.context)
                .setBackgroundColor(Color.parseColor("#F6362D")) //背景色
                .setText(host.context.getResources().getString(R.string.schedule_delete_text))
                .setTextColor(Color.WHITE) //字体颜色
                .setTextSize(DisplayUtils.sp2px(host.context, 34))//字体大小
                .setWidth(DisplayUtils.dp2px(host.context, 50)) //宽度
                .setHeight(DisplayUtils.dp2px(host.context, 30));
        // Text size is converted from 34 sp, and width and height from 50 and 30 dp, to pixels
        // with the host context, so the item scales with screen density. As the only item, it sits
        // at menu position 0.
        rightMenu.addMenuItem(deleteItem);
    }
}
