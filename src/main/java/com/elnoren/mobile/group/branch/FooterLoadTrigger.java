/*
 * Footer row built in code: a small spinner and a label in a centered horizontal layout, switched
 * between three states by reset, onLoadMore and onLoadComplete. Only the load-more state enables
 * the view, so a click listener set by the host fires only then. The constructor ends with reset,
 * so a new footer starts in the loading state.
 */
package com.elnoren.mobile.group.branch;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * The footer of the group search list: it shows "loading" while a page is fetched, "tap to load
 * more" when a page came back full, and "no more" when the last page is in. The screen that holds
 * it takes its clicks.
 */
public class FooterLoadTrigger extends LinearLayout {
    /**
     * Public; any change made from outside is overwritten by the next state method.
     */
    public ProgressBar progressBar;
    public TextView textView;

    public FooterLoadTrigger(Context context) {
        this(context, null);
    }

    public FooterLoadTrigger(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp converted to pixels for the screen density, for example 36px at density 3.0; the
        // label gets half of that, 18px, as left padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setPadding(padding / 2, 0, 0, 0);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        reset();
    }

    /** A new search starts: the first page is being loaded. */
    public void reset() {
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(R.string.list_footer_loading);
        setEnabled(false);
    }

    /** A full page came in, there may be more: a tap loads again. */
    public void onLoadMore() {
        progressBar.setVisibility(View.GONE);
        textView.setText(R.string.list_footer_load_more);
        setEnabled(true);
    }

    /** The last page is in. */
    public void onLoadComplete() {
        progressBar.setVisibility(View.GONE);
        textView.setText(R.string.list_footer_no_more);
        setEnabled(false);
    }
}
