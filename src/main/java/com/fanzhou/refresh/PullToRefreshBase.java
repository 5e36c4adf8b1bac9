/*
 * Wraps a scrollable child in a vertical LinearLayout, with a hidden header (spinner and text)
 * above it, and turns a downward drag from the child's start into a refresh. The child comes from
 * createRefreshableView, and isReadyForPullStart says whether it is at its start. On ACTION_DOWN,
 * onInterceptTouchEvent records downY, but only when the child is at its start. It takes over the
 * gesture once the finger has moved more than 10 px down. onTouchEvent then grows the header and
 * swaps its labels. On release past threshold() it calls onPullDown and then setRefreshing. The
 * caller ends the refresh with onRefreshComplete, and until then the refreshing flag blocks new
 * pulls.
 */
package com.fanzhou.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * Holds a scrollable view (getRefreshableView) under a refresh header: pulling the view down
 * from its start, in mode PULL_FROM_START, and letting go far enough shows the spinner and calls
 * the refresh listener; onRefreshComplete hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * DISABLED turns off both touch paths, so the child gets every gesture;
     * setPullToRefreshEnabled maps true and false onto these two values.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    /** Asked to reload. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told when the view is pulled down past the threshold. */
    public interface OnPullListener<V extends View> {
        void onPullDown(PullToRefreshBase<V> refreshView);

        void onPullUp(PullToRefreshBase<V> refreshView);
    }

    /** The texts the header shows while pulled, ready to release and refreshing (null: the default). */
    public class LoadingLayoutProxy {
        public void setPullLabel(CharSequence label) {
            // Labels are read again on each move and in setRefreshing, so a change shows on the
            // next pull; nothing else in this class writes them.
            pullLabel = label;
        }

        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }

        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
        }
    }

    private final T refreshableView;
    private final LinearLayout header;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnPullListener<T> onPullListener;
    private boolean refreshing;
    /**
     * -1 means no pull is being tracked: the down touch was not at the child's start, or the last
     * pull has ended.
     */
    private float downY = -1;
    /**
     * Half the finger's travel in pixels since downY; onTouchEvent sets it on each move and puts
     * it back to 0 on release.
     */
    private int pullDistance;
    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;
    private final LoadingLayoutProxy loadingLayoutProxy = new LoadingLayoutProxy();

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context);
        // The spinner is 20 dp square; at density 2 that gives 40 px.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        header.addView(headerProgress, new LayoutParams(size, size));
        headerText = new TextView(context);
        header.addView(headerText);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This is called from the base constructor, before a subclass's own field initializers
        // have run, so implementations must not rely on their own fields.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The scrollable view placed under the header. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view is scrolled to its start, so a pull down means refresh. */
    protected abstract boolean isReadyForPullStart();

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return loadingLayoutProxy;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        setMode(enabled ? Mode.PULL_FROM_START : Mode.DISABLED);
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public void setOnPullListener(OnPullListener<T> listener) {
        this.onPullListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the spinner and calls the refresh listener. */
    public void setRefreshing() {
        // Without this guard a second call would call the refresh listener again for the same
        // refresh.
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setVisibility(VISIBLE);
        // Removes the top padding left from the drag, so the refreshing header shows at its
        // natural height.
        header.setPadding(0, 0, 0, 0);
        headerProgress.setVisibility(VISIBLE);
        if (refreshingLabel != null) {
            headerText.setText(refreshingLabel);
        } else {
            headerText.setText(R.string.pull_list_refreshing);
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    public void onRefreshComplete() {
        // Labels set through the proxy are kept; only the flag and the header's visibility change.
        refreshing = false;
        header.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, touches are never taken over, so the child scrolls normally and no
        // second pull can start.
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The start position is recorded only when the child is at its start; otherwise -1
            // keeps the later move and touch handling off.
            downY = isReadyForPullStart() ? ev.getY() : -1;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && downY >= 0 && ev.getY() - downY > 10) {
            // Only a downward move of more than 10 raw pixels from the recorded start takes the
            // gesture; upward moves stay with the child.
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a tracked pull, this view behaves like a plain LinearLayout.
        if (mode == Mode.DISABLED || refreshing || downY < 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Example: with downY 100 and the finger at 400, pullDistance is (400 - 100) / 2 =
                // 150. At density 2 the threshold is 120, so the release label shows.
                pullDistance = (int) ((ev.getY() - downY) / 2);
                header.setVisibility(VISIBLE);
                headerProgress.setVisibility(GONE);
                // A drag back above the start gives a negative distance, which is clamped to 0
                // padding.
                header.setPadding(0, Math.max(0, pullDistance), 0, 0);
                CharSequence label = pullDistance > threshold() ? releaseLabel : pullLabel;
                if (label != null) {
                    headerText.setText(label);
                } else {
                    headerText.setText(pullDistance > threshold()
                            ? R.string.pull_list_release_to_refresh : R.string.pull_list_pull_to_refresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                // Example at density 2: a 200 px drag gives 100, below 120, so the header is just
                // hidden; a 300 px drag gives 150, which fires onPullDown and then setRefreshing.
                if (pullDistance > threshold()) {
                    if (onPullListener != null) {
                        onPullListener.onPullDown(this);
                    }
                    setRefreshing();
                } else {
                    header.setVisibility(GONE);
                }
                // Reset, so the next gesture does not compare a stale distance.
                pullDistance = 0;
                return true;
            default:
                return true;
        }
    }

    private int threshold() {
        // The threshold is 60 dp, worked out again on each call; at density 3 that is 180 px,
        // which needs a drag of more than 360 px.
        return (int) (60 * getResources().getDisplayMetrics().density);
    }
}
