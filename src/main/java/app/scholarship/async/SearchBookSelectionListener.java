/*
 * Keyword selection callback that builds a book search query from the selected text and starts the
 * search, passing 0 for both numeric arguments.
 */
package app.scholarship.async;

import com.fanzhou.scholarship.ui.SearchBookActivity;

public class SearchBookSelectionListener implements SearchKeywordAdapter.SelectListener {

	public final SearchBookActivity activity;

	public SearchBookSelectionListener(SearchBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(String text) {
		activity.startSearch(activity.buildSearchQuery(text), 0,0);
	}

}
