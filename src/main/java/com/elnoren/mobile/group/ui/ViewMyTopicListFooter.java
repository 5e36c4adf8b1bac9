/*
 * Inflates its layout, wires a tap listener and a layout observer built with this footer, and
 * starts in the finished state. loadMore and setLoadState form a cycle. loadMore sets loading and
 * calls the loader once, and only setLoadState clears loading. The owner must therefore call
 * setLoadState after every page, or the footer keeps showing progress and ignores taps.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.group.listener2.FooterClickListener5;
import app.group.listener2.FooterLayoutListener5;

/**
 * Footer of "my topics": "load more" while more pages are there, the end text after; a tap asks the loader
 * for the next page.
 */
public class ViewMyTopicListFooter extends LinearLayout {

    /** Gives the next page. */
    public interface OnFooterClickListener {
        void onFooterClick();
    }

    public OnFooterClickListener loader;
    public ProgressBar progressBar;
    public TextView textView;
    public boolean hasMore;
    public boolean loading;
    public int footerHeight;

    public ViewMyTopicListFooter(Context context) {
        this(context, null);
    }

    public ViewMyTopicListFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_my_topic_list_footer, this);
        progressBar = (ProgressBar) findViewById(R.id.pbLoading);
        textView = (TextView) findViewById(R.id.tvFooter);
        setOnClickListener(new FooterClickListener5(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new FooterLayoutListener5(this));
        // Starts with hasMore false, so the end text shows until the owner reports more pages.
        setLoadState(false);
    }

    public void setOnFooterClickListener(OnFooterClickListener loader) {
        this.loader = loader;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /** Shows loading and asks the loader for the next page. */
    public void loadMore() {
        // Repeated taps while a page is loading, or taps with no loader set, change nothing.
        if (loading || loader == null) {
            return;
        }
        loading = true;
        progressBar.setVisibility(VISIBLE);
        textView.setText(R.string.list_footer_loading);
        loader.onFooterClick();
    }

    /** After a page: more pages give "load more", else the end text. */
    public void setLoadState(boolean hasMore) {
        this.hasMore = hasMore;
        // Clears loading so that the next loadMore can ask again.
        this.loading = false;
        progressBar.setVisibility(GONE);
        textView.setText(hasMore ? R.string.my_topic_load_more : R.string.public_list_no_more_hint);
    }

    public static OnFooterClickListener getLoader(ViewMyTopicListFooter footer) {
        return footer.loader;
    }

    /**
     * This is the only writer of footerHeight shown; it stays 0 until called.
     */
    public static void setFooterHeight(ViewMyTopicListFooter footer, int height) {
        footer.footerHeight = height;
    }
}
