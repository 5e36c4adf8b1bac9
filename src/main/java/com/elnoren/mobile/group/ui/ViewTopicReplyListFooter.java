/*
 * Inflates its text and progress views from a layout resource and keeps three load states in
 * public fields. loadMore moves to STATE_LOADING and notifies the reply listener, or the footer
 * callback only when no reply listener is set; finishLoading, resetFooter and showEnd move it out
 * of loading. canLoadMore and hasMore combine the enable flag with the end state, while loadMore
 * itself checks only for a load in progress. Click and global layout listeners are registered with
 * the footer in init.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.group.listener2.FooterLayoutListener4;
import app.group.listener2.ReplyFooterClickListener;

import com.elnoren.mobile.R;

/**
 * 回复列表底部: below a topic's (or note's) replies; loads the next replies when tapped or when
 * the list reaches it, shows a progress while they load and a closing text when there are no
 * more.
 */
public class ViewTopicReplyListFooter extends LinearLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    /**
     * Set only by showEnd and left only through finishLoading or resetFooter.
     */
    public static final int STATE_END = 2;

    /** Asked for more replies. */
    public interface Listener {
        void onLoadMore();
    }

    /** Told that the footer asks for more replies. */
    public interface FooterCallback {
        void onFooterClick();
    }

    /** Asked for more replies. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public Listener replyListener;
    public FooterCallback footerCallback;
    /**
     * These fields are public, so they can be written directly without going through the setters
     * or the state methods.
     */
    public int loadState = STATE_IDLE;
    /**
     * Read by canLoadMore and hasMore only; loadMore does not check it.
     */
    public boolean loadEnabled = true;
    public int footerHeight;
    public TextView textView;
    public ProgressBar progressBar;

    public ViewTopicReplyListFooter(Context context) {
        super(context);
        init(context);
    }

    public ViewTopicReplyListFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setGravity(android.view.Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_topic_reply_list_footer, this, true);
        // The inflated layout must hold both ids, since the views are used right away without a
        // null check.
        textView = (TextView) findViewById(R.id.reply_footer_text);
        progressBar = (ProgressBar) findViewById(R.id.reply_footer_progress);
        // The progress starts hidden; the first text is whatever the layout gives it.
        progressBar.setVisibility(View.GONE);
        setOnClickListener(new ReplyFooterClickListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new FooterLayoutListener4(this));
    }

    public static Listener getReplyListener(ViewTopicReplyListFooter footer) {
        return footer.replyListener;
    }

    public static int getLoadState(ViewTopicReplyListFooter footer) {
        return footer.loadState;
    }

    public static void setFooterHeight(ViewTopicReplyListFooter footer, int height) {
        footer.footerHeight = height;
    }

    public void setTopicReplyListFooterListener(Listener listener) {
        this.replyListener = listener;
    }

    public void setFooterCallback(FooterCallback callback) {
        this.footerCallback = callback;
    }

    public void setFooterText(String text) {
        textView.setText(text);
    }

    public boolean isLoadEnabled() {
        return loadEnabled;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadEnabled = enable;
    }

    public int getState() {
        return loadState;
    }

    /**
     * For example, enabled while loading gives true; only the end state or a disabled footer gives
     * false.
     */
    public boolean canLoadMore() {
        return loadEnabled && loadState != STATE_END;
    }

    /** Starts loading the next replies, unless they are loading already. */
    public void loadMore() {
        // Only a load in progress stops this call; from STATE_END or with loading disabled it
        // still starts a load.
        if (loadState == STATE_LOADING) {
            return;
        }
        loadState = STATE_LOADING;
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(R.string.reply_footer_loading);
        // The reply listener wins; the footer callback is called only when no reply listener is
        // set.
        if (replyListener != null) {
            replyListener.onLoadMore();
        } else if (footerCallback != null) {
            footerCallback.onFooterClick();
        }
    }

    public boolean hasMore() {
        return canLoadMore();
    }

    /** Shows the given text in place of the progress, keeping the load state. */
    public void showMessage(String text) {
        // loadState is left as it was, so after a message shown during a load, loadMore keeps
        // returning early until finishLoading, resetFooter or showEnd runs.
        progressBar.setVisibility(View.GONE);
        textView.setText(text);
    }

    public void finishLoading() {
        // The text is left unchanged, so the loading text stays until another method sets new
        // text.
        loadState = STATE_IDLE;
        progressBar.setVisibility(View.GONE);
    }

    /** Back to its first look: nothing loading, tap to load more. */
    public void resetFooter() {
        loadState = STATE_IDLE;
        progressBar.setVisibility(View.GONE);
        textView.setText(R.string.reply_footer_load_more);
    }

    /** No more replies: the given text closes the list. */
    public void showEnd(String text) {
        // Stops later loads as reported by canLoadMore and hasMore, until resetFooter or
        // finishLoading sets the state to idle again.
        loadState = STATE_END;
        progressBar.setVisibility(View.GONE);
        textView.setText(text);
    }
}
