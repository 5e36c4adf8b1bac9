/*
 * RecyclerView decoration for a grid that leaves position 0 flush and gives later items 12dp on
 * top. It splits 3dp and 12dp between left and right by column, and adds 12dp at the bottom of the
 * last item.
 */
package app.resource.folder;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.common.util.DisplayUtils;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public Context context;
    public int spanCount;
    /**
     * Refreshed from the adapter on every getItemOffsets call, so it always holds the count seen
     * on the latest layout pass.
     */
    public int itemCount = 0;

    public ItemSpacingDecoration(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        itemCount = parent.getAdapter().getItemCount();
        if (position == 0) {
            // 第一项不设置offset
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            outRect.top = 0;
        } else {
            // 每一项在上、左、右都设置offset
            if(position % spanCount == 0){
                outRect.left = DisplayUtils.dipToPx(context, 3.0f);
                outRect.right = DisplayUtils.dipToPx(context, 12.0f);
                outRect.top = DisplayUtils.dipToPx(context, 12.0f);
            }else{
                outRect.left = DisplayUtils.dipToPx(context, 12.0f);
                outRect.right = DisplayUtils.dipToPx(context, 3.0f);
                outRect.top =DisplayUtils.dipToPx(context, 12.0f);
            }
        }

        // With 7 items, position 6 gets a 12dp bottom. This check runs after the branch above, so
        // a single-item list also pads position 0 at the bottom.
        if(position == itemCount - 1){
            // 最后一项,设置底部的偏移量
            outRect.bottom = DisplayUtils.dipToPx(context, 12.0f);
        }
    }
}
