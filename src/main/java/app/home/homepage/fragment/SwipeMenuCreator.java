package app.home.homepage.fragment;

import android.graphics.Color;
import android.graphics.Paint;

import app.common.util.DisplayUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ui.ResourceLog;

public class SwipeMenuCreator implements b.P.a.q {
    public final HomePageFragment fragment;

    public Paint paint;

    public SwipeMenuCreator(HomePageFragment fragment) {
        this.fragment = fragment;
        paint = new Paint();
    }

    private b.P.a.r createDeleteItem(String title, int color) {
        paint.setTextSize(DisplayUtils.sp2px(fragment.getContext(), 14.0F));
        int textWidth = (int) paint.measureText(title) + DisplayUtils.dp2px(fragment.getContext(), 24.0F);
        return new b.P.a.r(fragment.getContext())
                .b(color)
                .a(title)
                .h(Color.WHITE)
                .j(16)
                .l(textWidth)
                .d(-1);
    }

    @Override
    public void a(b.P.a.o_2 leftMenu, b.P.a.o_2 rightMenu, int position) {
        int type = HomePageFragment.getAdapter(fragment).getItemViewType(position);
        if (type == 1) {
            return;
        }
        Object item = HomePageFragment.getViewModel(fragment).getPageState().getItemAt(position);
        if (item instanceof ResourceLog) {
            if (((ResourceLog) item).getRecommendType() == 1) {
                return;
            }
            b.P.a.r item2 = createDeleteItem(fragment.getString(R.string.public_delete_record),
                    fragment.getResources().getColor(com.fanzhou.R.color.common_delete));
            rightMenu.a(item2);
        }
    }
}
