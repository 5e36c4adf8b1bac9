/*
 * Loads the next page of subject resources when scrolling stops at the end of the list.
 * Scroll-state changes set the activity's scrolling flag, and onScroll records the first visible
 * position only while that flag is set. An idle state with the last row visible raises pageIndex
 * and calls loadResources with the holder's list and page size.
 */
package app.garvotor.listeners;

import android.widget.AbsListView;
import android.widget.ListView;

import com.selnevio.garvotor.activity.SubjectResourceActivity;

import note.editor.adapter.SubjectArrayAdapter;

/**
 * Class Description 滚动监听,用于加载下一页的资源
 */
public class ResourceScrollListener implements AbsListView.OnScrollListener{


    private final SubjectResourceFirstPageCallback holder;
    private final ListView listView;
    private final SubjectArrayAdapter adapter;

    public ResourceScrollListener(SubjectResourceFirstPageCallback holder, ListView listView, SubjectArrayAdapter adapter){
        this.holder=holder;
        this.listView=listView;
        this.adapter=adapter;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // 滚动中第一个可见项变化时记录下来
        if (SubjectResourceActivity.isScrolling(holder.activity)
                && (firstVisibleItem < SubjectResourceActivity.getFirstVisibleItem(holder.activity) || firstVisibleItem > SubjectResourceActivity.getFirstVisibleItem(holder.activity))) {
            // The two comparisons together just mean the position changed.
            SubjectResourceActivity.setFirstVisibleItem(holder.activity, firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 空闲
                SubjectResourceActivity.setScrolling(holder.activity, false);
                // With 20 rows, a last visible position of 19 equals getCount() minus 1 and
                // triggers a load.
                if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) { // 末端
                    // 已无下一页
                    if (-1 == holder.activity.pageIndex) {
                        return;
                    }
                    // Incremented before the call, so with pageIndex 1 the request is for page 2;
                    // a value of -1 returns above and is never incremented.
                    holder.activity.pageIndex++;
                    SubjectResourceActivity.loadResources(holder.activity, holder.activity.pageIndex, holder.pageNumber, holder.list, adapter);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 触摸
                SubjectResourceActivity.setScrolling(holder.activity, true); // 触摸后ListView将可能滚动
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 惯性平稳
                // Touch and fling both set the flag, so onScroll records positions in either case.
                SubjectResourceActivity.setScrolling(holder.activity, true);
                break;
            default:
                break;
        }
    }
}
