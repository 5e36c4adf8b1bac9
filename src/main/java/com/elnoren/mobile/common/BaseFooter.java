/*
 * Keeps the footer's state in one int, and setState maps that value onto a progress bar and a hint
 * built in code. loadMore switches to the loading state before it calls the listener, so the
 * listener may set the final state at once without it being overwritten. The click, retry and
 * layout listeners are each built from this footer, and stateOf lets outside code read the current
 * state.
 */
package com.elnoren.mobile.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.datalist.FooterLayoutListener;
import app.datalist.FooterLoadMoreListener;
import app.datalist.FooterRetryListener;

/**
 * The footer of a list that loads page by page: tapped while idle (state 0) it asks its listener
 * for more; while loading it shows a progress bar; after a failure its hint retries; once the
 * list is complete it says so.
 */
public class BaseFooter extends LinearLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_NO_MORE = 3;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private final ProgressBar progressBar;
    private final TextView tvHint;
    private int state = STATE_IDLE;
    private LoadMoreListener loadMoreListener;

    public BaseFooter(Context context) {
        this(context, null);
    }

    public BaseFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvHint = new TextView(context);
        // A fixed id lets the hint be found from outside with findViewById.
        tvHint.setId(R.id.tv_footer_hint);
        addView(tvHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new FooterLoadMoreListener(this));
        tvHint.setOnClickListener(new FooterRetryListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new FooterLayoutListener(this));
        // Called last, once both views exist, so the idle text shows from the start.
        setState(STATE_IDLE);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Shows the loading state and asks the listener for the next page. */
    public void loadMore() {
        setState(STATE_LOADING);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    public void setState(int state) {
        this.state = state;
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        // Only the failure hint takes taps, so its retry listener responds in that state alone.
        tvHint.setClickable(state == STATE_ERROR);
        if (state == STATE_LOADING) {
            tvHint.setText(R.string.load_more_loading);
        } else if (state == STATE_ERROR) {
            tvHint.setText(R.string.load_more_failed);
        } else if (state == STATE_NO_MORE) {
            tvHint.setText(R.string.load_more_end);
        } else {
            tvHint.setText(R.string.footer_load_more);
        }
    }

    public static int stateOf(BaseFooter footer) {
        return footer.state;
    }
}
