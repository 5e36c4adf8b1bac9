/*
 * Builds the right-side swipe menu per row: rows of adapter view type 1 and recommended logs get
 * none, other logs get one delete item sized to its title; the fragment's swipe-click handler then
 * decides which dialog that item opens.
 */
package app.home.homepage.fragment;

import android.graphics.Color;
import android.graphics.Paint;

import app.common.util.DisplayUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ui.ResourceLog;

public class SwipeMenuCreator implements com.yanzhenjie.recyclerview.SwipeMenuCreator {
    public final HomePageFragment fragment;

    /**
     * Reused for every measurement; its text size is set again before each use.
     */
    public Paint paint;

    public SwipeMenuCreator(HomePageFragment fragment) {
        this.fragment = fragment;
        paint = new Paint();
    }

    private com.yanzhenjie.recyclerview.SwipeMenuItem createDeleteItem(String title, int color) {
        // Width is the title measured at 14sp plus 24dp; for example an 84px title with 24dp as
        // 72px gives 156px.
        paint.setTextSize(DisplayUtils.sp2px(fragment.getContext(), 14.0F));
        int textWidth = (int) paint.measureText(title) + DisplayUtils.dp2px(fragment.getContext(), 24.0F);
        // Height -1 is MATCH_PARENT, so the item fills the row's height.
        return new com.yanzhenjie.recyclerview.SwipeMenuItem(fragment.getContext())
                .setBackgroundColor(color)
                .setText(title)
                .setTextColor(Color.WHITE)
                .setTextSize(16)
                .setWidth(textWidth)
                .setHeight(-1);
    }

    @Override
    public void onCreateMenu(com.yanzhenjie.recyclerview.SwipeMenu leftMenu, com.yanzhenjie.recyclerview.SwipeMenu rightMenu, int position) {
        int type = HomePageFragment.getAdapter(fragment).getItemViewType(position);
        if (type == 1) {
            return;
        }
        Object item = HomePageFragment.getViewModel(fragment).getPageState().getItemAt(position);
        if (item instanceof ResourceLog) {
            // Matches the fragment's swipe-click handler, which also ignores recommendType 1.
            if (((ResourceLog) item).getRecommendType() == 1) {
                return;
            }
            com.yanzhenjie.recyclerview.SwipeMenuItem item2 = createDeleteItem(fragment.getString(R.string.public_delete_record),
                    fragment.getResources().getColor(com.fanzhou.R.color.common_delete));
            rightMenu.addMenuItem(item2);
        }
    }
}
