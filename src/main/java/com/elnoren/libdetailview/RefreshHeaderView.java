/*
 * Centers one ProgressBar that starts hidden; startRefresh shows it and calls the listener, and
 * finishRefresh hides it. The refreshing flag is the only gate, so each refresh must end with
 * finishRefresh, or every later startRefresh returns at once.
 */
package com.elnoren.libdetailview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh header of the detail scroll view: shows a spinner while refreshing and tells its
 * listener when a refresh starts.
 */
public class RefreshHeaderView extends LinearLayout {
    public OnRefreshListener onRefreshListener;
    public ProgressBar progressBar;
    public boolean refreshing;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the spinner and asks the listener to refresh; ignored while one is running. */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        // The flag is set before the listener runs, so a listener that calls startRefresh again is
        // ignored. With no listener the spinner still shows.
        refreshing = true;
        progressBar.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void finishRefresh() {
        // Works when no refresh is running as well; it only clears the flag and hides the spinner.
        refreshing = false;
        progressBar.setVisibility(GONE);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
