/*
 * A base adapter that wraps every row in a container from createContainer and keeps one child from
 * getChildView at index 0. While the list flings, rows keep their containers but their children
 * are hidden and no child is built. When scrolling settles, refreshChildViews fills every row on
 * screen again and then calls onVisibleRangeChanged. scrollIdle only changes if this adapter is
 * also set as the list's scroll listener.
 */
package app.common.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public abstract class ScrollVisibilityAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    // BaseAdapter扩展适配器
    // 1、ASListView滑动时屏蔽View显示
    // 2、createContainer和getChildView是两个抽象方法。
    // createContainer实现自己的容器视图。
    // 子类只需要根据当前position创建子视图，而不必考虑回收问题。
    // 提供了onVisibleRangeChanged回调方法，滑动停止后调用，用于自适应界面。
    public int firstVisibleIndex;
    /**
     * Set to true in the constructor; only onScrollStateChanged changes it afterwards.
     */
    public boolean scrollIdle;
    /**
     * Holds getCount() from the constructor until the first onScroll, then the number of visible
     * rows.
     */
    public int visibleCount = -1;

    public ScrollVisibilityAdapter() {
        this.visibleCount = getCount();
        this.scrollIdle = true; 	//初始值很重要，否则在没滑动时getView()，scrollIdle为false显示不出内容
    }

    /**
     * view is the slot's current child or null; return it to reuse it, another view to swap in at
     * index 0, or null to hide the slot.
     */
    public abstract View getChildView(int position, View view, ViewGroup childContainer);

    public abstract ViewGroup createContainer();

    /**
     * A hook with an empty body that runs once per refresh, after every visible row has been
     * updated.
     */
    public void onVisibleRangeChanged(int fstVisIdx, int visCount) {
    }

    public void refreshChildViews(AbsListView listView, int fstVisIdx, int visCount) {
        // Row i on screen holds adapter position first-visible plus i; for example, with position
        // 20 first, child 3 is position 23.
        int fstViewPos = listView.getFirstVisiblePosition();
        View view;
        View childView;
        View newChild;
        for (int i = 0, count = listView.getChildCount(); i < count; i++) {
            view = listView.getChildAt(i);
            // Every row is cast to ViewGroup, as createContainer builds them.
            childView = ((ViewGroup) view).getChildAt(0);
            if (childView == null) {
                // An empty container gets its first child appended; a null result leaves it empty.
                if ((childView = getChildView(fstViewPos + i, null, (ViewGroup) view)) != null) {
                    ((ViewGroup) view).addView(childView);
                }
            } else if ((newChild = getChildView(fstViewPos + i, childView, (ViewGroup) view)) == null) {
                // A null result hides the old child instead of removing it, so the child can be
                // reused later.
                if (childView.getVisibility() != View.GONE) {
                    childView.setVisibility(View.GONE);
                }
            } else if (childView != newChild) {
                ((ViewGroup) view).removeView(childView);
                ((ViewGroup) view).addView(newChild, 0);
            } else if (childView.getVisibility() != View.VISIBLE) {
                childView.setVisibility(View.VISIBLE);
            }
        }
        onVisibleRangeChanged(fstVisIdx, visCount);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = createContainer();
        }
        ViewGroup container = (ViewGroup) view;
        View child = container.getChildAt(0);
        if (scrollIdle) {
            if (child != null) {
                View newChild = getChildView(i, child, container);
                if (newChild == null) {
                    if (child.getVisibility() != View.GONE) {
                        child.setVisibility(View.GONE);
                    }
                } else {
                    if (child != newChild) {
                        container.removeView(child);
                        container.addView(newChild, 0);
                    } else if (child.getVisibility() != View.VISIBLE) {
                        child.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if ((child = getChildView(i, null, container)) != null) {
                    container.addView(child);
                }
            }
        } else {
            // While flinging nothing is built or bound, so a recycled row stays empty until the
            // next refresh.
            if (child != null && child.getVisibility() != View.GONE) {
                child.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleIndex = firstVisibleItem;
        this.visibleCount = visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 2 is SCROLL_STATE_FLING; idle (0) and touch scrolling (1) both count as idle here and
        // trigger a refresh.
        if (scrollState == 2) {
            this.scrollIdle = false;
        } else {
            this.scrollIdle = true;
            // The refresh uses the range that onScroll stored last.
            refreshChildViews(view, firstVisibleIndex, visibleCount);
        }
    }
}
