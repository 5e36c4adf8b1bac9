/*
 * Reloads SearchFragment when a count changes, unless the fragment is finishing or already
 * loading, so repeated changes do not start overlapping reloads.
 */
package app.resource.ui;

public class ReloadCallback implements TorviLinCountManager.CountListener {

    public final SearchFragment fragment;

    public ReloadCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged() {
        if (fragment.isFinishing()) {
            return;
        }
        if (!SearchFragment.isLoading(fragment)) {
            SearchFragment.reload(fragment);
        }
    }

}
