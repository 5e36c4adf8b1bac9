/*
 * Abstract BaseActivity base for screens with a search bar: subclasses implement onSearch, and
 * cancel hides the bar. injectViews wires the search image button, and the injected
 * cloudSearchHistory list and the searchBar field are exposed through static accessors.
 */
package app.bookshelf;

import android.widget.ImageButton;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.util.List;

import app.cover.base.BaseActivity;
import app.cover.base.ResourceUtil;

public abstract class SearchFragment extends BaseActivity implements SearchBar2.SearchCallback {

    public SearchBar2 searchBar;
    public ImageButton searchButton;

    @Inject
    @Named("cloudSearchHistory")
    public List historyList;

    public void injectViews() {
        searchButton = (ImageButton) view(ResourceUtil.getIdentifier(this, "id", "search"));
        searchButton.setOnClickListener(new SearchBarClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public abstract void onSearch(SearchBar2 searchBar, String keyword);

    @Override
    public void onCancel(SearchBar2 searchBar) {
        searchBar.setVisible(false);
    }

    public static SearchBar2 getSearchBar(SearchFragment fragment) {
        return fragment.searchBar;
    }

    public static List getHistoryList(SearchFragment fragment) {
        return fragment.historyList;
    }

    /**
     * Stores and returns the same bar, so a caller can assign it and use it in one expression.
     */
    public static SearchBar2 setSearchBar(SearchFragment fragment, SearchBar2 searchBar) {
        fragment.searchBar = searchBar;
        return searchBar;
    }

}
