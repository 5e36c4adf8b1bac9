/*
 * Fragment that keeps a FragmentPagerHost's current page across recreation and lets callers choose
 * the first page. A caller sets either a pending tag or a pending index, and each setter clears
 * the other. onInflate applies the saved tag first and the pending choice only if no pager is
 * selected. onResume falls back to page 0. onSaveInstanceState stores the current tag under
 * currentPager.
 */
package app.melvoza;

import android.app.Activity;
import android.os.Bundle;
import android.util.AttributeSet;

import app.search.ResultRelayFragment;

import com.android.common.widget.FragmentPagerHost;
import com.android.common.widget.FragmentPagerWidget;

/**
 * Fragment hosting a FragmentPagerHost whose current pager is restored and saved.
 */
public class CoursePagerFragment extends ResultRelayFragment {
    public FragmentPagerHost pagerHost;
    /**
     * -1 and null mean no pending choice; the setters keep at most one of the two set.
     */
    public int pendingIndex = -1;
    public String pendingTag = null;

    public static CoursePagerFragment newInstance() {
        return new CoursePagerFragment();
    }

    public void setPendingIndex(int pendingIndex) {
        this.pendingTag = null;
        this.pendingIndex = pendingIndex;
    }

    public void setPendingTag(String pendingTag) {
        this.pendingTag = pendingTag;
        this.pendingIndex = -1;
    }

    public FragmentPagerHost getPagerHost() {
        return pagerHost;
    }

    public FragmentPagerWidget getPagerWidget2() {
        return pagerHost.getPagerWidget();
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        // The bundle is null when there is no saved state, as on first inflation.
        String currentPagerTag = savedInstanceState == null ? null : savedInstanceState.getString("currentPager");
        if (currentPagerTag != null) {
            pagerHost.setCurrentPagerByTag(currentPagerTag);
        }
        // A restored tag takes priority, so a recreated fragment keeps its page even if a pending
        // index was set.
        if (pagerHost.getCurrentPager() < 0) {
            // no pager selected yet: use the pending tag or index
            if (pendingTag != null) {
                pagerHost.setCurrentPagerByTag(pendingTag);
            } else if (pendingIndex >= 0) {
                pagerHost.setCurrentPager(pendingIndex);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // -1 means nothing selected yet, e.g. no saved tag and no pending choice, so the first
        // page is shown.
        if (pagerHost.getCurrentPager() == -1) {
            pagerHost.setCurrentPager(0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String currentPagerTag = pagerHost.getCurrentPagerTag();
        // A null tag is not saved, so the next inflation falls back to the pending choice or page
        // 0.
        if (currentPagerTag != null) {
            outState.putString("currentPager", currentPagerTag);
        }
    }
}
