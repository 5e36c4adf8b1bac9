/*
 * Keeps the reader's current page in step with RecyclerView scrolling. In read mode 0 the last
 * visible item becomes current while scrolling, and in mode 1 when scrolling stops. A drag
 * dismisses the popup.
 */
package app.reader.pages;

import android.support.v7.widget.RecyclerView;

import com.elnoren.reader.pdz.PdgActivity;

public class PdgScrollListener extends RecyclerView.OnScrollListener {
    public final PdgActivity activity;

    public PdgScrollListener(PdgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 滚动停止时
            if (PdgActivity.getReadMode(activity) == 1) {
                // 计算当前阅读的页面
                int position = PdgActivity.getLayoutManager(activity).findLastVisibleItemPosition();
                // -1 means no item is visible, so the current page is left as it was.
                if (position >= 0) {
                    PdgActivity.getPageManager(activity).setCurrentPage(position);

                    PdgActivity.showPage(activity, position);
                    PdgActivity.updatePageProgress(activity, position);
                }
            } else {
                // 重置页面
                PdgActivity.showPage(activity, PdgActivity.getCurrentPosition(activity));
                PdgActivity.updatePageProgress(activity, PdgActivity.getCurrentPosition(activity));
            }
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // 滚动进行时
            PdgActivity.dismissPopup(activity);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (PdgActivity.getReadMode(activity) == 0) {
            // 按照当前页面最后一个可见的页面计算阅读页
            int position = PdgActivity.getLayoutManager(activity).findLastVisibleItemPosition();
            if (position >= 0) {
                PdgActivity.getPageManager(activity).setCurrentPage(position);
            }
        }
    }

}
