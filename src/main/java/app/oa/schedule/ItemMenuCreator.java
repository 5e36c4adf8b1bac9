package app.oa.schedule;

import android.graphics.Color;

import com.elnoren.mobile.R;

import b.P.a.o_2;
import b.P.a.q;
import b.P.a.r;

import app.common.util.DisplayUtils;

/**
 * item滑动菜单
 */
public class ItemMenuCreator implements q {
    public final ScheduleFragment2 fragment;

    public ItemMenuCreator(ScheduleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(o_2 leftMenu, o_2 rightMenu, int viewType) {
        // Type 1 rows get no swipe menu at all; other types always get delete at menu position 0.
        int type = fragment.adapter.getItemViewType(viewType);
        if (type != 1) {
            r deleteItem = new r(fragment.getContext())
                    .b(Color.parseColor("#F6362D"))
                    .a(fragment.getResources().getString(R.string.schedule_delete_text))
                    .h(Color.WHITE)
                    .j(DisplayUtils.dp2pxAlt(fragment.getContext(), 44.0F))
                    .l(DisplayUtils.dp2px(fragment.getContext(), 60.0F))
                    .d(DisplayUtils.dp2px(fragment.getContext(), 50.0F));
            rightMenu.a(deleteItem);

            // Label depends on type: type 3 shows the reminder title, other types show
            // cancel-reminder text.
            r remindItem = new r(fragment.getContext())
                    .b(Color.parseColor("#f7a923"))
                    .a((type == 3)
                            ? fragment.getResources().getString(R.string.schedule_reminder_title)
                            : fragment.getResources().getString(R.string.schedule_cancle_remind_text))
                    .h(Color.WHITE)
                    .j(DisplayUtils.dp2pxAlt(fragment.getContext(), 44.0F))
                    .l(DisplayUtils.dp2px(fragment.getContext(), 60.0F))
                    .d(DisplayUtils.dp2px(fragment.getContext(), 50.0F));
            // Type 2 puts the remind item in the other menu slot, so menu position 1 is not always
            // this item.
            if (type != 2) {
                rightMenu.a(remindItem);
            } else {
                rightMenu.b(remindItem);
            }
        }
    }
}
