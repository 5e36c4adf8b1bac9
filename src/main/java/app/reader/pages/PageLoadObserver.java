/*
 * Reacts to a finished page load. It dismisses the popup if that page is current and schedules a
 * rebind if the page lies near the visible range. It always refreshes the bookmark state.
 */
package app.reader.pages;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.pdz.PdgActivity;
import com.elnoren.reader.pdz.bean.BookPageInfo;

import reader.pdz.activity.model.LoadResult;

/**
 * 页面加载成功之后，刷新页面
 */
public class PageLoadObserver implements Observer<LoadResult<BookPageInfo>> {
    // 当前页面
    public final int position;

    public final PdgActivity activity;

    public PageLoadObserver(PdgActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onChanged(@Nullable LoadResult<BookPageInfo> data) {
        // 参照PageListener#loadPage
        int pos = PdgActivity.getCurrentPosition(activity);
        if (position == pos) {
            PdgActivity.dismissPopup(activity);
        }
        int firstPosition = PdgActivity.getLayoutManager(activity).findFirstVisibleItemPosition();
        int lastPosition = PdgActivity.getLayoutManager(activity).findLastVisibleItemPosition();
        // The visible range is widened by one on each side, so with items 4 to 6 visible,
        // positions 3 to 7 are rebound. When nothing is visible the first position is -1 and no
        // refresh is posted.
        if (firstPosition >= 0 && position >= (--firstPosition) && position <= (++lastPosition)) {
            // 如果在被加载的页面的前后，就刷新页面（可视、预加载）
            PdgActivity.getMainHandler(activity).post(new PageItemRefreshRunnable(this));
        }
        PdgActivity.updateBookmark(activity);
    }

}
