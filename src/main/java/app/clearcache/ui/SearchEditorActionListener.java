/*
 * Editor action listener for the subscription fragment's search field that runs the ISBN search.
 */
package app.clearcache.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SubscriptionFragment fragment;

    public SearchEditorActionListener(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Search, done and next actions come with no key event, hence the null check. For a
        // hardware Enter key only ACTION_UP counts, so one press-and-release searches once.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NEXT
                || (event != null && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

            SubscriptionFragment.searchIsbn(fragment);
        }
        // True for every action, so the event counts as handled even when no search ran.
        return true;
    }
}
