/*
 * ExpandableListView with a pull-down header, made of a spinner and a text, added as the first
 * non-selectable row. onTouchEvent tracks a drag that begins, or arrives, while position 0 is
 * visible. It grows the header's top padding by half the drag and switches the text between pull
 * and release at a 60 dp threshold. Lifting or cancelling past the threshold calls startRefresh,
 * which sets refreshing, shows the spinner, scrolls to the top and calls the listener.
 * onRefreshComplete clears the flag and collapses the header through resetHeader. The touch event
 * is always passed on, so the list keeps scrolling normally.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * ExpandableListView with pull-down refresh: pulling the list down from its top far enough and
 * letting go shows the refreshing header and calls the OnRefreshListener; onRefreshComplete hides
 * it again.
 */
public class PullToRefreshExpandableListView extends android.widget.ExpandableListView {

    /** Asked to reload the list. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private LinearLayout header;
    private ProgressBar headerProgress;
    private TextView headerText;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private boolean pullEnabled = true;
    /**
     * A value of -1 means no pull is being tracked.
     */
    private float downY = -1;
    private int pullDistance;

    public PullToRefreshExpandableListView(Context context) {
        this(context, null);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        headerProgress = new ProgressBar(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        header.addView(headerProgress, new LinearLayout.LayoutParams(size, size));
        headerText = new TextView(context);
        headerText.setPadding(padding, padding, padding, padding);
        header.addView(headerText);
        addHeaderView(header, null, false);
        // The header starts collapsed, with no spinner, no text and no padding.
        resetHeader();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void enableRefresh() {
        pullEnabled = true;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullEnabled = enable;
    }

    /** Shows the refreshing header and asks the listener to reload. */
    public void startRefresh() {
        // Repeat calls while refreshing do nothing, so the listener is called once per refresh.
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerProgress.setVisibility(VISIBLE);
        headerText.setVisibility(VISIBLE);
        headerText.setText(R.string.pull_list_refreshing);
        // Scrolls to the header row so the spinner can be seen.
        setSelection(0);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void refresh() {
        startRefresh();
    }

    public void onRefreshComplete() {
        // Clearing the flag lets onTouchEvent track pulls again.
        refreshing = false;
        resetHeader();
    }

    public void stopRefresh() {
        onRefreshComplete();
    }

    private void resetHeader() {
        headerProgress.setVisibility(GONE);
        headerText.setVisibility(GONE);
        header.setPadding(0, 0, 0, 0);
    }

    /** Collapses every group, so the groups of a new list start closed. */
    public void clearOldGroups() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (adapter == null) {
            return;
        }
        // getGroupCount is read on every pass, and each group index from 0 up is collapsed.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            collapseGroup(i);
        }
    }

    /** Shows the empty view set on the list when the list has nothing to show, else hides it. */
    public void updateEmptyView() {
        if (getEmptyView() == null) {
            return;
        }
        ExpandableListAdapter adapter = getExpandableListAdapter();
        // A missing adapter counts as empty.
        boolean empty = adapter == null || adapter.getGroupCount() == 0;
        getEmptyView().setVisibility(empty ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While refreshing, or when pulling is disabled, touches go straight to the list.
        if (pullEnabled && !refreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press below the top row is not tracked at first.
                    downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    pullDistance = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag that began lower starts tracking once the list reaches its top,
                    // measured from the current y.
                    if (downY < 0 && getFirstVisiblePosition() == 0) {
                        downY = ev.getY();
                    }
                    if (downY >= 0) {
                        // The pull is half the finger distance, truncated; moving up gives a
                        // negative value and leaves the header unchanged. For example, at density
                        // 2 the threshold is 120 px, and a 250 px drag gives 125, which shows the
                        // release text.
                        pullDistance = (int) ((ev.getY() - downY) / 2);
                        if (pullDistance > 0) {
                            header.setPadding(0, pullDistance, 0, 0);
                            headerText.setVisibility(VISIBLE);
                            headerText.setText(pullDistance > refreshThreshold()
                                    ? R.string.pull_list_release_to_refresh : R.string.pull_list_pull_to_refresh);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The result is computed before downY is reset, because the reset would hide
                    // whether a pull was tracked.
                    boolean trigger = downY >= 0 && pullDistance > refreshThreshold();
                    downY = -1;
                    // The pull padding is removed first, so a started refresh shows the header at
                    // its normal height.
                    header.setPadding(0, 0, 0, 0);
                    if (trigger) {
                        startRefresh();
                    } else {
                        resetHeader();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private int refreshThreshold() {
        // 60 dp converted to pixels and truncated.
        return (int) (60 * getResources().getDisplayMetrics().density);
    }
}
