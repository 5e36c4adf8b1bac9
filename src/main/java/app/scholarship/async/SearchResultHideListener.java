/*
 * Animation callback that hides the search activity's mask view only once the hide animation ends,
 * so the mask stays while it plays.
 */
package app.scholarship.async;

import android.view.View;
import android.view.animation.Animation;

import app.common.util.AnimationListenerAdapter;

import com.fanzhou.scholarship.ui.SearchResultsActivity;

public class SearchResultHideListener extends AnimationListenerAdapter {

    public final SearchResultsActivity activity;

    public SearchResultHideListener(SearchResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.maskView.setVisibility(View.GONE);
    }
}
