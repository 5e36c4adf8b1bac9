/*
 * A footer view with a three-value status that drives both what it shows and whether it may load.
 * loadMore acts only from the load-more status and first switches to loading. So none of the
 * triggers (a tap, onShow, onBind, checkLoadMore) can start a second load until the caller reports
 * back with a show or finish method. Most public methods are aliases of a few real ones:
 * showLoadMore, showLoading, showLoadedAll, showMessage and finishLoad.
 */
package com.fanzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.widget.ListFooterClickListener;

/**
 * Footer of a paged list: "load more" (status 0, a tap or reaching it loads the next page),
 * loading (status 1) or nothing more to load (status 2).
 */
public class ListFooter extends LinearLayout {

    public static final int STATUS_LOAD_MORE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_DISABLED = 2;

    /** Asked for the next page. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Both exist only as names; setOnLoadMoreListener takes either, since both extend
     * OnLoadMoreListener.
     */
    public interface LoadMoreListener extends OnLoadMoreListener {
    }

    public interface Listener extends OnLoadMoreListener {
    }

    private ProgressBar progressBar;
    private TextView textView;
    private int status = STATUS_LOAD_MORE;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Replaces the default end text for every later showLoadedAll until set again; null restores
     * the default.
     */
    private String endText;

    public ListFooter(Context context) {
        this(context, null);
    }

    public ListFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp and 20 dp in pixels: at density 3, 36 pixels of padding and a 60-pixel spinner.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
        setOnClickListener(new ListFooterClickListener(this));
        // Starts in the load-more status, visible, with no spinner.
        showLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public int getStatus() {
        return status;
    }

    public boolean isLoadable() {
        return status == STATUS_LOAD_MORE;
    }

    /** Starts loading the next page unless loading already or disabled. */
    public void loadMore() {
        if (status != STATUS_LOAD_MORE) {
            return;
        }
        // The status changes before the listener runs, so a listener that finishes at once with
        // showLoadedAll or showLoadMore is not overwritten afterwards; triggers during the load
        // return at the check above.
        showLoading();
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    /** The list was scrolled to its end: loads the next page if the footer is ready to. */
    public void checkLoadMore() {
        // isLoadable repeats loadMore's own check, so this acts the same as loadMore.
        if (isLoadable()) {
            loadMore();
        }
    }

    /** Called when the footer comes into view at the end of the list. */
    public void onShow() {
        loadMore();
    }

    public void onBind() {
        loadMore();
    }

    public void setLoadEnable(boolean enable) {
        if (enable) {
            showLoadMore();
        } else {
            // Disabled and gone; showLoadMore, or any method built on it, makes the footer visible
            // and loadable again.
            status = STATUS_DISABLED;
            setVisibility(GONE);
        }
    }

    public void showLoading() {
        status = STATUS_LOADING;
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        textView.setText(R.string.list_footer_loading);
    }

    public void showLoadMore() {
        status = STATUS_LOAD_MORE;
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        textView.setText(R.string.list_footer_load_more);
    }

    /** Offers the next page: the same as showLoadMore. */
    public void showReady() {
        showLoadMore();
    }

    public void showLoadedAll() {
        status = STATUS_DISABLED;
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        if (endText != null) {
            textView.setText(endText);
        } else {
            textView.setText(R.string.list_footer_no_more);
        }
    }

    public void showMessage(String message) {
        // The status is load-more, not disabled, so after an error text a tap or trigger starts a
        // new load.
        status = STATUS_LOAD_MORE;
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        textView.setText(message);
    }

    /** Text shown when everything is loaded, instead of the default one. */
    public void setLoadEndText(String text) {
        endText = text;
    }

    public void showNoMore() {
        showLoadedAll();
    }

    public void showNoMoreData() {
        showLoadedAll();
    }

    /**
     * Stores the text for all later end states, not just this one; null brings back the default
     * text.
     */
    public void showEnd(String text) {
        endText = text;
        showLoadedAll();
    }

    public void showEndText(String text) {
        showEnd(text);
    }

    public void showLoadComplete() {
        showLoadedAll();
    }

    public void setShown(boolean shown) {
        setVisibility(shown ? VISIBLE : GONE);
    }

    /**
     * The end text when the whole list is loaded, else the load-more state.
     */
    public void showEnd(boolean end, String text) {
        if (end) {
            showEnd(text);
        } else {
            showLoadMore();
        }
    }

    public void showMore() {
        showLoadMore();
    }

    public void showNormal() {
        showLoadMore();
    }

    public void startLoad() {
        showLoading();
    }

    public void startLoadMore() {
        showLoading();
    }

    public void startLoading() {
        showLoading();
    }

    /** Stops offering a load: the progress goes and no load starts until setLoadEnable(true). */
    public void stopLoading() {
        // Visibility and text are left as they are, so refreshState later shows the end text if
        // the footer is still visible.
        status = STATUS_DISABLED;
        progressBar.setVisibility(GONE);
    }

    /** Shows the current status again (after the footer was re-bound). */
    public void refreshState() {
        // A disabled footer that is gone stays as it is.
        if (status == STATUS_LOADING) {
            showLoading();
        } else if (status == STATUS_DISABLED && getVisibility() == VISIBLE) {
            showLoadedAll();
        } else if (status == STATUS_LOAD_MORE) {
            showLoadMore();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void prepareLoad() {
        showLoadMore();
    }

    public void prepareLoadMore() {
        showLoadMore();
    }

    public void finishLoad() {
        // Only a running load is finished, so a finish that comes after showLoadedAll or
        // stopLoading does not make the list loadable again.
        if (status == STATUS_LOADING) {
            showLoadMore();
        }
    }

    public void finishLoading() {
        finishLoad();
    }

    public void loadComplete() {
        finishLoad();
    }

    public void onLoadComplete() {
        finishLoad();
    }

    public void hideLoading() {
        finishLoad();
    }

    public void refresh() {
        showLoadMore();
    }

    public void reset() {
        showLoadMore();
    }

    public void resetStatus() {
        showLoadMore();
    }

    /** Shows a hint in place of the load-more text. */
    public void setHintText(String text) {
        // Like showMessage, it leaves the footer loadable.
        showMessage(text);
    }
}
