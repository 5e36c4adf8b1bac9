/*
 * Reuses SearchHistoryFragment unchanged and only adapts its KeywordListener to the narrower
 * OnSuggestionListener interface.
 */
package app.main.module.history.suggest;

import app.search.SearchHistoryFragment;

/**
 * The search history shown under a search box as suggestions: a keyword tapped in the history is
 * handed to the suggestion listener. The history type comes in the arguments under "searchType".
 */
public class SearchSuggestFragment extends SearchHistoryFragment {

    public interface OnSuggestionListener {
        void onSuggestionClick(String key);
    }

    public void setOnSuggestionListener(final OnSuggestionListener suggestionListener) {
        // A null listener is passed on as null. Otherwise an anonymous KeywordListener forwards
        // each chosen keyword unchanged.
        setListener(suggestionListener == null ? null : new KeywordListener() {
            @Override
            public void onKeywordChosen(String keyword) {
                suggestionListener.onSuggestionClick(keyword);
            }
        });
    }
}
