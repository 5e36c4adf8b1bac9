/*
 * Animation callback that makes the search activity's mask view visible only once the show
 * animation has ended.
 */
package app.scholarship.async;

import android.view.View;
import android.view.animation.Animation;

import app.common.util.AnimationListenerAdapter;

import com.fanzhou.scholarship.ui.SearchResultsActivity;

public class SearchResultShowListener extends AnimationListenerAdapter {

    public final SearchResultsActivity activity;

    public SearchResultShowListener(SearchResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.maskView.setVisibility(View.VISIBLE);
    }
}
