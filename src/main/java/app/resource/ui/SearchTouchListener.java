/*
 * Touch handler that hides the search page's keyboard on any touch and returns false, so the
 * touched view still handles the event.
 */
package app.resource.ui;

import android.view.MotionEvent;
import android.view.View;

public class SearchTouchListener implements View.OnTouchListener {
    private final SearchResultFragment page;

    public SearchTouchListener(SearchResultFragment page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SearchResultFragment.hideKeyboardStatic(page);
        return false;
    }
}
