/*
 * Load-state callback for the search results page: it shows the wait view when loading starts, and
 * on completion hides it, collects sub-resources, refreshes the adapter, then shows a tip if the
 * list is empty or reapplies the keyword filter.
 */
package app.resource.ui;

import android.view.View;

public class SearchResultListener implements ResourceManager.StateCallback {
    private final SearchResultFragment fragment;

    public SearchResultListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(boolean success) {
        // Both callbacks return at once while the fragment is finishing, so no view is touched
        // during teardown.
        if (fragment.isFinishing()) {
            return;
        }
        SearchResultFragment.getWaitView(fragment).setVisibility(View.GONE);
        // Sub-resources are collected before the adapter is notified, so the redraw includes them;
        // the success flag does not change this path.
        SearchResultFragment.collectSubResourcesStatic(fragment);
        SearchResultFragment.getAdapter(fragment).notifyDataSetChanged();
        if (SearchResultFragment.getResourceList(fragment).isEmpty()) {
            SearchResultFragment.getTipView(fragment).setVisibility(View.VISIBLE);
            SearchResultFragment.getTipView(fragment).setText("\u6ca1\u6709\u53ef\u4ee5\u68c0\u7d22\u7684\u4e13\u9898");
        } else {
            // With a null keyword the full list stays unfiltered.
            if (SearchResultFragment.getKeyword(fragment) != null) {
                fragment.filterResources();
            }
        }
    }

    @Override
    public void onStart() {
        if (fragment.isFinishing()) {
            return;
        }
        SearchResultFragment.getWaitView(fragment).setVisibility(View.VISIBLE);
    }
}
