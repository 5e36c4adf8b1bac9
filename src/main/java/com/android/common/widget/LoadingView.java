package com.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * Covers content while it loads: a spinner while loading, then either hides (success) or shows
 * a message that can be tapped to retry.
 */
public class LoadingView extends LinearLayout {

    /** Tapped the failure message. */
    public interface OnRetryListener {
        void retry();
    }

    private final ProgressBar progressBar;
    private final TextView messageView;
    private OnRetryListener onRetryListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        addView(progressBar);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView);
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryListener != null) {
                    loadBegin();
                    onRetryListener.retry();
                }
            }
        });
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.onRetryListener = listener;
    }

    public void loadBegin() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        messageView.setVisibility(GONE);
    }

    /** Whether loading has begun and not ended: the view and its progress bar are showing. */
    public boolean isLoading() {
        return getVisibility() == VISIBLE && progressBar.getVisibility() == VISIBLE;
    }

    /** Ends loading: success hides the view, failure shows the message (or a default one). */
    public void loadEnd(boolean success, String message) {
        if (success) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        messageView.setVisibility(VISIBLE);
        messageView.setText(message != null ? message : getContext().getString(R.string.loading_view_retry));
    }
}
