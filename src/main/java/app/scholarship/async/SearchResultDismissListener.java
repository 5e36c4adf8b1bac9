/*
 * When the popup closes, it logs the dismissal and clears the search activity's popup-showing flag
 * so that flag matches the window.
 */
package app.scholarship.async;

import android.widget.PopupWindow;

import app.common.util.Logger;

import com.fanzhou.scholarship.ui.SearchResultsActivity;

public class SearchResultDismissListener implements PopupWindow.OnDismissListener {

    public final SearchResultsActivity activity;

    public SearchResultDismissListener(SearchResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        Logger.d(activity.logTag, " on dismiss");
        SearchResultsActivity.setPopupShowing(activity, false);
    }
}
