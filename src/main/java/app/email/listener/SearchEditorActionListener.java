/*
 * Starts a search on the search activity when the keyboard's search action fires; other actions
 * are ignored.
 */
package app.email.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elnoren.email.activity.SearchActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SearchActivity.performSearch(activity);
        }
        // Returning false leaves every action unconsumed, so the default handling still runs, even
        // after a search has started.
        return false;
    }
}
