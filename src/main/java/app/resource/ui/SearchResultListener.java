package app.resource.ui;

import android.view.View;

/**
 * Updates the search page as subject search loading starts and finishes.
 */
public class SearchResultListener implements ResourceManager.StateCallback {
    private final SearchResultFragment activity;

    public SearchResultListener(SearchResultFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(boolean success) {
        // Results that arrive after the page has started finishing are dropped so views are not
        // touched.
        if (activity.isFinishing()) {
            return;
        }
        SearchResultFragment.getWaitView(activity).setVisibility(View.GONE);
        SearchResultFragment.collectSubResourcesStatic(activity);
        SearchResultFragment.getAdapter(activity).notifyDataSetChanged();
        // An empty result shows the tip text instead of running a filter.
        if (SearchResultFragment.getResourceList(activity).isEmpty()) {
            SearchResultFragment.getTipView(activity).setVisibility(View.VISIBLE);
            SearchResultFragment.getTipView(activity).setText("\u6ca1\u6709\u53ef\u4ee5\u68c0\u7d22\u7684\u4e13\u9898");
        } else {
            // A filter is applied only when a keyword was entered.
            if (SearchResultFragment.getKeyword(activity) != null) {
                activity.filterResources();
            }
        }
    }

    @Override
    public void onStart() {
        if (activity.isFinishing()) {
            return;
        }
        SearchResultFragment.getWaitView(activity).setVisibility(View.VISIBLE);
    }
}
