/*
 * Scroll listener that shows the fragment's to-top button once the list has scrolled past three
 * pages' worth of rows and hides it otherwise; scroll state changes are ignored.
 */
package app.email.fragment;

import android.view.View;
import android.widget.AbsListView;

import app.email.core.cover.AppConstants;

import com.elnoren.email.fragment.EmailPullFragment;

public class ListScrollListener implements AbsListView.OnScrollListener {

    public final EmailPullFragment fragment;

    public ListScrollListener(EmailPullFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // If PAGE_SIZE were 20, the button would appear once firstVisibleItem plus
        // visibleItemCount exceeds 60, e.g. 55 + 8 = 63; an empty list or an empty emails
        // collection keeps it hidden.
        if ((firstVisibleItem + visibleItemCount) > (AppConstants.PAGE_SIZE * 3) && totalItemCount > 0 && EmailPullFragment.getEmails(fragment).size() > 0) {
            EmailPullFragment.getToTopButton(fragment).setVisibility(View.VISIBLE);
        } else {
            EmailPullFragment.getToTopButton(fragment).setVisibility(View.GONE);
        }
    }

}
