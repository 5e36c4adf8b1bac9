/*
 * Supplies the stock load-more layout and the ids of its loading, failed and end views, which
 * LoadMoreView toggles by state. Android resource ids are non-zero, so isLoadEndHidden here
 * follows the flag set through setLoadEndHidden.
 */
package loadmore.state;

import com.chaychan.adapter.R;

//==============================================================================
// 默认的加载更多视图
//==============================================================================
public final class DefaultLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.brvah_quick_view_load_more;
    }

    @Override
    public int getEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public int getFailedViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

}
