/*
 * ListView with a pull-down refresh header, made of a spinner and a text, added once by init.
 * onTouchEvent tracks a drag from the top row, pads the header by half the drag, and calls
 * startRefresh when it is lifted or cancelled past 60 dp. startRefresh sets refreshing, shows the
 * spinner and calls the listener. onRefreshComplete clears the flag and posts a
 * ListUpdateRunnable. The static refreshList and updateList helpers let posted runnables call
 * startRefresh and resetHeader. Many setters and methods are aliases for the same flag or the same
 * call.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.widget.ListRefreshRunnable;
import app.widget.ListUpdateRunnable;

/**
 * ListView with pull-down refresh: pulling the list down from its top far enough and letting go
 * shows the refreshing header and calls the OnRefreshListener; onRefreshComplete hides it again.
 */
public class PullToRefreshListView extends ListView {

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
    private boolean headerAdded;
    private float downY = -1;
    private int pullDistance;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        // Passing listViewStyle keeps the platform's default list style for inflated lists.
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /** Adds the refresh header once; safe to call again. */
    public void init() {
        // initialize, setup and repeat calls all return here, so only one header is ever added.
        if (headerAdded) {
            return;
        }
        headerAdded = true;
        header = new LinearLayout(getContext());
        header.setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        headerProgress = new ProgressBar(getContext());
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        header.addView(headerProgress, new LinearLayout.LayoutParams(size, size));
        headerText = new TextView(getContext());
        headerText.setPadding(padding, padding, padding, padding);
        header.addView(headerText);
        addHeaderView(header, null, false);
        resetHeader();
    }

    public void initialize() {
        init();
    }

    public void setup() {
        init();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullEnabled = enable;
    }

    public void setPullRefreshEnabled(boolean enable) {
        pullEnabled = enable;
    }

    public void setPullEnabled(boolean enable) {
        pullEnabled = enable;
    }

    public void setRefreshEnabled(boolean enable) {
        pullEnabled = enable;
    }

    public void setCanRefresh(boolean enable) {
        pullEnabled = enable;
    }

    public void enableRefresh() {
        pullEnabled = true;
    }

    public void resumeRefresh() {
        pullEnabled = true;
    }

    /** Shows the header as "release to refresh" without loading yet. */
    public void prepareRefresh() {
        // refreshing is not set and the listener is not called, so touches are still tracked and
        // later reset the header.
        header.setVisibility(VISIBLE);
        headerProgress.setVisibility(GONE);
        headerText.setVisibility(VISIBLE);
        headerText.setText(R.string.pull_list_release_to_refresh);
    }

    /** Shows the refreshing header and asks the listener to reload. */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setVisibility(VISIBLE);
        headerProgress.setVisibility(VISIBLE);
        headerText.setVisibility(VISIBLE);
        headerText.setText(R.string.pull_list_refreshing);
        // Scrolls to the header row so the spinner can be seen.
        setSelection(0);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /** Shows the refreshing header without asking the listener to reload. */
    public void showRefreshing() {
        // Unlike startRefresh, this has no guard and calls no listener; pulls are ignored until
        // onRefreshComplete.
        refreshing = true;
        header.setVisibility(VISIBLE);
        headerProgress.setVisibility(VISIBLE);
        headerText.setVisibility(VISIBLE);
        headerText.setText(R.string.pull_list_refreshing);
    }

    /** Refreshes once the list is laid out. */
    public void autoRefresh() {
        // The posted ListRefreshRunnable runs after the current layout pass.
        post(new ListRefreshRunnable(this));
    }

    public void refresh() {
        startRefresh();
    }

    /**
     * Refreshes as refresh(); showHeader false keeps the header hidden, and a message replaces
     * the header's default text.
     */
    public void refresh(boolean showHeader, String message) {
        // The listener is already called here; if a refresh was running, only the header changes
        // below.
        startRefresh();
        if (!showHeader) {
            // The header stays hidden until startRefresh, prepareRefresh or showRefreshing makes
            // it visible again, because resetHeader does not restore visibility.
            header.setVisibility(GONE);
        } else if (message != null) {
            headerText.setText(message);
        }
    }

    public void onRefreshComplete() {
        // The flag is cleared before posting, because resetHeader does nothing while refreshing is
        // true.
        refreshing = false;
        post(new ListUpdateRunnable(this));
    }

    public void refreshComplete() {
        onRefreshComplete();
    }

    public void finishRefresh() {
        onRefreshComplete();
    }

    public void stopRefresh() {
        onRefreshComplete();
    }

    public void resetHeader() {
        // Keeps the spinner showing during a refresh, even when the touch handler or a posted
        // update calls this method.
        if (refreshing) {
            return;
        }
        headerProgress.setVisibility(GONE);
        headerText.setVisibility(GONE);
        header.setPadding(0, 0, 0, 0);
    }

    /**
     * These static helpers let the posted runnables reach the listener and trigger a refresh or a
     * reset.
     */
    public static OnRefreshListener getRefreshListener(PullToRefreshListView listView) {
        return listView.onRefreshListener;
    }

    public static void refreshList(PullToRefreshListView listView) {
        listView.startRefresh();
    }

    public static void updateList(PullToRefreshListView listView) {
        listView.resetHeader();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While refreshing, or when pulling is disabled, touches go straight to the list.
        if (pullEnabled && !refreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    pullDistance = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag that began below the top starts tracking once the first row is
                    // visible, measured from the current y.
                    if (downY < 0 && getFirstVisiblePosition() == 0) {
                        downY = ev.getY();
                    }
                    if (downY >= 0) {
                        // The pull is half the finger distance, truncated. For example, at density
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
                    // The result is computed before downY is reset; a cancelled gesture past the
                    // threshold also refreshes.
                    boolean trigger = downY >= 0 && pullDistance > refreshThreshold();
                    downY = -1;
                    // The pull padding is removed before startRefresh, so the header shows at its
                    // normal height.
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
        // 60 dp converted to pixels and truncated; it is the same threshold used by the expandable
        // list.
        return (int) (60 * getResources().getDisplayMetrics().density);
    }
}
