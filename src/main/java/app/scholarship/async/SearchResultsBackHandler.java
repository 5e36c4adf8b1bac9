/*
 * Swipe listener that finishes the search results activity on a right swipe with a plain finish(),
 * without the shared finish animation.
 */
package app.scholarship.async;

import android.content.Context;

import com.fanzhou.scholarship.ui.SearchResultsActivity;

import app.common.util.SwipeGestureListener;

public class SearchResultsBackHandler extends SwipeGestureListener {

    public final SearchResultsActivity activity;

    public SearchResultsBackHandler(SearchResultsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void notifySwipeRight() {
        activity.finish();
    }

}
