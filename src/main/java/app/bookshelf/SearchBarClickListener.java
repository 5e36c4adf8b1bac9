/*
 * Shows or hides the bookshelf search bar each time its trigger is clicked. The bar is created on
 * the first click by inflating a ViewStub and wrapping the result in a SearchBar2 with the
 * fragment's search history and the fragment as callback.
 */
package app.bookshelf;

import android.view.View;
import android.view.ViewStub;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.cover.base.ResourceUtil;

@NBSInstrumented
public class SearchBarClickListener implements View.OnClickListener {

    public SearchBarClickListener(SearchFragment searchBarController) {
        this.searchBarController = searchBarController;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 首次点击时才展开搜索栏
        if (SearchFragment.getSearchBar(searchBarController) == null) {
            // A ViewStub can be inflated only once, so the null check ensures this runs only while
            // no search bar has been stored.
            View rootView = ((ViewStub) searchBarController.view(ResourceUtil.getResourceId(searchBarController,"id", "bookshelf_search_bar_stub"))).inflate();
            SearchFragment.setSearchBar(searchBarController, new SearchBar2(rootView, SearchFragment.getHistoryList(searchBarController)));
            SearchFragment.getSearchBar(searchBarController).setCallback(searchBarController);
        }
        // Flips the current visibility, so the first click shows the new bar and later clicks
        // toggle it.
        SearchFragment.getSearchBar(searchBarController).setVisible(!SearchFragment.getSearchBar(searchBarController).isVisible());
        NBSActionInstrumentation.onClickEventExit();
    }

    public final SearchFragment searchBarController;

}
