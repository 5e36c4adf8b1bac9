/*
 * Shows or hides the floating back-to-top button from a scroll offset estimated on each scroll.
 */
package app.home.homepage.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HomePageScrollListener extends RecyclerView.OnScrollListener {
    public final HomePageFragment fragment;

    public HomePageScrollListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int position = HomePageFragment.getLayoutManager(fragment).findFirstVisibleItemPosition();
        View firstItem = HomePageFragment.getLayoutManager(fragment).findViewByPosition(position);
        // Offset is first visible position times that row's height minus its top, so equal row
        // heights are assumed; position 2, height 100, top -30 gives 230.
        int offset = position * firstItem.getHeight() - firstItem.getTop();
        // Shown once the offset reaches the page state's span count and hidden only at exactly 0;
        // in between the button keeps its state.
        if (offset >= HomePageFragment.getViewModel(fragment).getPageState().getSpanCount()) {
            HomePageFragment.getFloatButton(fragment).show();
        } else if (offset == 0) {
            HomePageFragment.getFloatButton(fragment).hide();
        }
    }
}
