/*
 * Drives a list footer between three looks: "load more", a spinner with loading text, and an end
 * look that shows either a hint or nothing. setLoadState is the one place that sets hasMore and
 * returns to idle, while loadMore goes ahead only when hasMore is true and the state is idle, so
 * repeated requests during a load are dropped until a load state is set again. The many alias
 * methods all lead into these two. The constructor registers a click listener and a global layout
 * listener with the footer, and animate slides the footer by footerHeight, which is set from
 * outside through the static setter.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.group.listener2.FooterLayoutListener3;
import app.group.listener2.TopicListFooterClickListener;

/**
 * Footer of the topic and reply lists: "load more" while more pages exist, a spinner while the
 * next page loads (state 1), and at the end either nothing or the "no more" text.
 */
public class ViewTopicListFooter extends LinearLayout {

    /**
     * Only idle and loading exist here; the end of the list is expressed by hasMore being false,
     * not by a third state.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;

    /** Asked for the next page. */
    public interface TopicListFooterListener {
        void onLoadMore();
    }

    /**
     * These sub-interfaces add no methods, so any of them can be passed to
     * setTopicListFooterListener(TopicListFooterListener) and receives onLoadMore.
     */
    public interface OnLoadMoreListener extends TopicListFooterListener {
    }

    public interface LoadMoreListener extends TopicListFooterListener {
    }

    public interface FooterListener extends TopicListFooterListener {
    }

    public interface OnFooterListener extends TopicListFooterListener {
    }

    public interface OnLoadListener extends TopicListFooterListener {
    }

    /** Asked to load again from the footer. */
    public interface OnFooterReloadListener {
        void onFooterReload();
    }

    private final ProgressBar progressBar;
    private final TextView textView;
    private TopicListFooterListener listener;
    private int state = STATE_IDLE;
    private boolean hasMore;
    /**
     * Zero until set through the static setter; animate uses it as the slide distance, so at zero
     * the slide moves nothing.
     */
    private int footerHeight;
    /**
     * Null means the default "no more" string resource is shown.
     */
    private CharSequence noMoreHint;
    private boolean animating;

    public ViewTopicListFooter(Context context) {
        this(context, null);
    }

    public ViewTopicListFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels, cast down to an int: at density 2.0 this is 24 px, and at 1.33 it is 15
        // px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        // 20 dp square spinner, for example 30 px at density 1.5.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
        setOnClickListener(new TopicListFooterClickListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new FooterLayoutListener3(this));
        // Starts with no more pages and no end text: text hidden, spinner gone, and loadMore does
        // nothing until setLoadState(true, ...) is called.
        setLoadState(false, false);
    }

    public void setTopicListFooterListener(TopicListFooterListener listener) {
        this.listener = listener;
    }

    /**
     * Adapts a reload listener to the single listener field, replacing any listener set earlier;
     * reloadListener is called on every accepted loadMore.
     */
    public void setTopicListFooterListener(final OnFooterReloadListener reloadListener) {
        this.listener = new TopicListFooterListener() {
            @Override
            public void onLoadMore() {
                reloadListener.onFooterReload();
            }
        };
    }

    public static TopicListFooterListener getListener(ViewTopicListFooter footer) {
        return footer.listener;
    }

    public static void setFooterHeight(ViewTopicListFooter footer, int height) {
        footer.footerHeight = height;
    }

    /** Text shown at the end instead of the default "no more". */
    public void setNoMoreHint(String hint) {
        this.noMoreHint = hint;
    }

    /**
     * The hint is read only when setLoadState runs with hasMore false and showEnd true, so
     * changing it while the end text is shown changes nothing until the next such call.
     */
    public void setEndText(String text) {
        setNoMoreHint(text);
    }

    public void setNoMoreText(String text) {
        setNoMoreHint(text);
    }

    /** True from when the footer's slide-in starts until it is slid out again. */
    public boolean isAnimating() {
        return animating;
    }

    /**
     * Slides the footer in from below by its measured height (reverse: out again). When the list
     * does not overflow the screen the footer takes its place at once.
     */
    public void animate(boolean reverse, boolean overflow) {
        // Marked as animating whenever sliding in, even on the path where the footer jumps without
        // animation.
        animating = !reverse;
        // With footerHeight 120, sliding in goes from 120 to 0, and sliding out goes from 0 to
        // 120.
        float to = reverse ? footerHeight : 0;
        if (!overflow) {
            setTranslationY(to);
            return;
        }
        // The start position is set first, so each call animates from a fixed point whatever an
        // earlier animation left behind.
        setTranslationY(reverse ? 0 : footerHeight);
        animate().translationY(to).setDuration(300).start();
    }

    public int getState() {
        return state;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean isLoadMoreEnabled() {
        return hasMore;
    }

    /**
     * False while loading, so a second tap during a load does not request the page twice.
     */
    public boolean canLoadMore() {
        return hasMore && state == STATE_IDLE;
    }

    /** Shows loading and asks the listener for the next page. */
    public void loadMore() {
        if (!canLoadMore()) {
            return;
        }
        // The state is set before the listener runs, so a loadMore call made from inside
        // onLoadMore returns early.
        state = STATE_LOADING;
        progressBar.setVisibility(VISIBLE);
        textView.setText(R.string.list_footer_loading);
        // With no listener the footer still shows loading and stays in STATE_LOADING until
        // setLoadState or loadComplete runs.
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * hasMore: another page can be loaded ("load more" is shown); else showEnd shows the
     * "no more" text, or the footer is left empty.
     */
    public void setLoadState(boolean hasMore, boolean showEnd) {
        this.hasMore = hasMore;
        // Any call ends a running load, whatever the arguments.
        state = STATE_IDLE;
        progressBar.setVisibility(GONE);
        if (hasMore) {
            textView.setVisibility(VISIBLE);
            textView.setText(R.string.list_footer_load_more);
        } else if (showEnd) {
            textView.setVisibility(VISIBLE);
            // For example, after setNoMoreHint("End"), setLoadState(false, true) shows "End"; with
            // no hint set, it shows the list_footer_no_more string.
            if (noMoreHint != null) {
                textView.setText(noMoreHint);
            } else {
                textView.setText(R.string.list_footer_no_more);
            }
        } else {
            textView.setVisibility(GONE);
        }
    }

    public void startLoad() {
        loadMore();
    }

    public void loadNextPage() {
        loadMore();
    }

    public void setFooterState(boolean hasMore, boolean showEnd) {
        setLoadState(hasMore, showEnd);
    }

    public void setLoadMoreState(boolean hasMore, boolean showEnd) {
        setLoadState(hasMore, showEnd);
    }

    public void setState(boolean hasMore, boolean showEnd) {
        setLoadState(hasMore, showEnd);
    }

    public void updateState(boolean hasMore, boolean showEnd) {
        setLoadState(hasMore, showEnd);
    }

    /** The page arrived; the footer keeps its hasMore setting. */
    public void loadComplete() {
        // showEnd is always false here, so when hasMore is already false the text is hidden rather
        // than showing the end text.
        setLoadState(hasMore, false);
    }

    public void onLoadComplete() {
        loadComplete();
    }

    public void stopLoading() {
        loadComplete();
    }

    public void resetLoading() {
        loadComplete();
    }

    public void reset() {
        // Same look as right after construction: no more pages and an empty footer.
        setLoadState(false, false);
    }
}
